/*
 * Resolves the advertising id from Google Play services' AdvertisingIdClient, falling back to an
 * empty string.
 */
package com.application.library.modules;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

@ReactModule(name = "Idfa")
public class IdfaModule extends ReactContextBaseJavaModule {

    public IdfaModule(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
    }

    @Override
    public String getName() {
        return "Idfa";
    }

    @ReactMethod
    public void fetch(Promise promise) {
        promise.resolve(getAdvertisingId());
    }

    public String getAdvertisingId() {
        // Starts empty so a null info object or any caught exception yields an empty string; fetch
        // never rejects.
        String id = "";
        try {
            // This call blocks and throws if made on the main thread, which the catch turns into
            // an empty result.
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getReactApplicationContext());
            if (adInfo != null) {
                id = adInfo.getId();
            }
        } catch (Exception e) {
            id = "";
        }

        return id;
    }
}
