/*
 * Resolves whatever SignatureReader.getSignature returns for the application context.
 */
package com.application.library.modules;

import android.content.Context;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

import utils.SignatureReader;

@ReactModule(name = "Signature")
public class SignatureModule extends ReactContextBaseJavaModule {

    public SignatureModule(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
    }

    @Override
    public String getName() {
        return "Signature";
    }

    @ReactMethod
    public void getSignature(Promise promise) {
        Context context = getReactApplicationContext();

        // A fresh SignatureReader per call means no reader state carries across calls.
        promise.resolve(new SignatureReader().getSignature(context));
    }
}
