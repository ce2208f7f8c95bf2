/*
 * Gives JavaScript a hideSplash method that hands its promise to SplashScreenHelper, which decides
 * when and how it settles.
 */
package com.application.library.modules;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = "SplashManager")
public class SplashManagerModule extends ReactContextBaseJavaModule {

    public SplashManagerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "SplashManager";
    }

    @ReactMethod
    public void hideSplash(Promise promise) {
        // The promise is passed on rather than resolved here, so JavaScript waits on the helper.
        SplashScreenHelper.hideSplash(promise);
    }
}
