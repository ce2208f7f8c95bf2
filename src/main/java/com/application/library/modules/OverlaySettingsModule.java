/*
 * Lets JavaScript check and request the draw-over-other-apps permission: canShow reports it, and
 * askForPermission shows a toast and opens this app's overlay settings screen.
 */
package com.application.library.modules;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.app.bonusstart.R;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = "OverlaySettings")
public class OverlaySettingsModule extends ReactContextBaseJavaModule {

    public OverlaySettingsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "OverlaySettings";
    }

    @ReactMethod
    public void askForPermission(Promise promise) {
        Context context = getReactApplicationContext();
        // Toasts on the application context, so it also shows when no activity is in front.
        Toast.makeText(context, context.getString(R.string.overlay_settings_need_permission), Toast.LENGTH_LONG).show();

        // The package: URI opens the settings screen for this app rather than the full list.
        Uri uri = Uri.parse("package:" + context.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri);
        // NEW_TASK is required to start an activity from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // Always false because the grant happens later in Settings; call canShow after the user
        // returns.
        promise.resolve(false);
    }

    @ReactMethod
    public void canShow(Promise promise) {
        Context context = getReactApplicationContext();

        // Before API 23 the permission is granted at install, so the result is true without
        // calling canDrawOverlays, which exists only from API 23.
        promise.resolve(Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context));
    }
}
