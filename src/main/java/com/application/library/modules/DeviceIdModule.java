/*
 * Keeps a device id string in private SharedPreferences for JavaScript to save, clear and read
 * back, and separately resolves DrmDeviceId.fetch() or rejects with DEVICE_ID_ERROR when that
 * throws.
 */
package com.application.library.modules;

import android.content.SharedPreferences;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

import utils.DrmDeviceId;

@ReactModule(name = "DeviceId")
public class DeviceIdModule extends ReactContextBaseJavaModule {
    private static final String DEVICE_INFO_PREFS_NAME = "DEVICE_INFO_PREFS";
    private static final String DEVICE_ID = "DEVICE_ID";
    private static final String DEVICE_ID_ERROR = "DEVICE_ID_ERROR";
    private final SharedPreferences prefs;

    public DeviceIdModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.prefs = reactContext.getSharedPreferences(DEVICE_INFO_PREFS_NAME, android.content.Context.MODE_PRIVATE);
    }

    @Override
    public String getName() {
        return "DeviceId";
    }

    @ReactMethod
    public void saveDeviceId(String deviceId, Promise promise) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following fetchDeviceId already sees the value.
        this.prefs.edit().putString(DEVICE_ID, deviceId).apply();
        promise.resolve(true);
    }

    @ReactMethod
    public void resetDeviceId(Promise promise) {
        this.prefs.edit().remove(DEVICE_ID).apply();
        promise.resolve(true);
    }

    @ReactMethod
    public void fetchDeviceId(Promise promise) {
        // With nothing saved, or after resetDeviceId, this resolves an empty string rather than
        // null.
        String deviceId = this.prefs.getString(DEVICE_ID, "");
        promise.resolve(deviceId);
    }

    @ReactMethod
    public void fetchDrmDeviceId(Promise promise) {
        try {
            promise.resolve(DrmDeviceId.fetch());
        } catch (Exception e) {
            // The message joins getMessage and toString, e.g. "boom,
            // java.lang.IllegalStateException: boom".
            promise.reject(DEVICE_ID_ERROR, e.getMessage() + ", " + e.toString());
        }
    }
}
