/*
 * Starts the AppPositionWidget service with a position and image URI passed as extras, and
 * resolves true once the start is requested.
 */
package com.application.library.modules;

import android.content.Intent;

import com.application.library.widgets.AppPositionWidget;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = "AppPositionWidget")
public class AppPositionWidgetModule extends ReactContextBaseJavaModule {

    public AppPositionWidgetModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "AppPositionWidget";
    }

    @ReactMethod
    public void show(String appPosition, String imageUri, Promise promise) {
        Intent intent = new Intent(getReactApplicationContext(), AppPositionWidget.class);
        intent.putExtra("image_URI", imageUri);
        intent.putExtra("app_position", appPosition);

        // startService only queues the request, so true means the service was asked to start, not
        // that the widget is showing; the extra keys image_URI and app_position are what the
        // service receives.
        getReactApplicationContext().startService(intent);
        promise.resolve(true);
    }
}
