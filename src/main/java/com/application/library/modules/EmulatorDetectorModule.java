/*
 * Exposes a check method that passes the React context and a fixed list of package names through a
 * call chain on w5.a_2 and resolves the promise with the boolean handed to the callback.
 */
package com.application.library.modules;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

import java.util.Arrays;

@ReactModule(name = "EmulatorDetector")
public class EmulatorDetectorModule extends ReactContextBaseJavaModule {

    public EmulatorDetectorModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "EmulatorDetector";
    }

    @ReactMethod
    public void check(Promise promise) {
        // The promise is settled only inside the callback, so JavaScript waits until a is invoked,
        // and resolve receives its boolean unchanged.
        w5.a_2
            .x(getReactApplicationContext())
            .v(false)
            .c(
                Arrays.asList(
                    "com.microvirt.tools",
                    "com.microvirt.download",
                    "com.mumu.store",
                    "com.google.android.launcher.layouts.genymotion",
                    "com.bluestacks",
                    "com.bluestacks.appmart",
                    "com.bignox.app",
                    "com.vphone.launcher"
                )
            )
            .w(true)
            .p(
                new w5.a_2.b_2() {
                    @Override
                    public void a(boolean isEmulator) {
                        promise.resolve(isEmulator);
                    }
                }
            );
    }
}
