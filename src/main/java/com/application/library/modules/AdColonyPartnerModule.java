/*
 * Bridges a partner object to JavaScript: initialize builds it from the current activity and user
 * data and runs setup with the store id, and launch subscribes to its launch result and settles
 * the promise.
 */
package com.application.library.modules;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

import partners.AdColonyPartner;

import partnerstate.LaunchResult;

@ReactModule(name = "AdColonyPartner")
public class AdColonyPartnerModule extends ReactContextBaseJavaModule {
    /**
     * Set only by initialize; launch dereferences it, so initialize must run first, and a later
     * initialize replaces it.
     */
    AdColonyPartner parnerImplementation;

    public AdColonyPartnerModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "AdColonyPartner";
    }

    @ReactMethod
    public void initialize(String userId, String userName, String storeId, Promise promise) {
        parnerImplementation = new AdColonyPartner(getCurrentActivity(), userId, userName);
        parnerImplementation.setup(storeId);
        promise.resolve("");
    }

    @ReactMethod
    public void launch(String placementId, Promise promise) {
        parnerImplementation
            .launch()
            .subscribe(
                result -> {
                    // Any result other than SUCCESS rejects with an empty code; the return keeps
                    // resolve from also running.
                    if (result != LaunchResult.SUCCESS) {
                        promise.reject("");
                        return;
                    }
                    promise.resolve("");
                }
            );
    }
}
