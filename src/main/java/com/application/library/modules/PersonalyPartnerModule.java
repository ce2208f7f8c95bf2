/*
 * Bridges a PersonalyPartner to JavaScript: initialize builds it from the current activity and
 * user id and runs setup with the store id, and launch subscribes to its result to settle the
 * promise.
 */
package com.application.library.modules;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

import partners.PersonalyPartner;

import partnerstate.LaunchResult;

@ReactModule(name = "PersonalyPartner")
public class PersonalyPartnerModule extends ReactContextBaseJavaModule {
    /**
     * Assigned only in initialize, which must run before launch dereferences it.
     */
    PersonalyPartner parnerImplementation;

    public PersonalyPartnerModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "PersonalyPartner";
    }

    @ReactMethod
    public void initialize(String userId, String storeId, Promise promise) {
        parnerImplementation = new PersonalyPartner(getCurrentActivity(), userId);
        parnerImplementation.setup(storeId);
        promise.resolve("");
    }

    @ReactMethod
    public void launch(Promise promise) {
        parnerImplementation
            .launch()
            .subscribe(
                result -> {
                    // Anything but SUCCESS rejects with an empty code; the early return skips
                    // resolve.
                    if (result != LaunchResult.SUCCESS) {
                        promise.reject("");
                        return;
                    }
                    promise.resolve("");
                }
            );
    }
}
