/*
 * Lets JavaScript drive a session widget service. askForPermission opens the usage access
 * settings, else a fallback screen, else shows a not-supported toast; canShowWidget defers to
 * WidgetSupport. show restarts the AppSessionWidget service for a package and session length and
 * returns a promise that stays pending until a local broadcast for that package's session end
 * arrives.
 */
package com.application.library.modules;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.bonusstart.R;
import com.application.library.widgets.AppSessionWidget;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

import java.util.List;

import utils.UsageAccessFallback;
import utils.WidgetSupport;

@ReactModule(name = "AppSessionWidget")
public class AppSessionWidgetModule extends ReactContextBaseJavaModule {

    public AppSessionWidgetModule(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
    }

    @Override
    public String getName() {
        return "AppSessionWidget";
    }

    @ReactMethod
    public void askForPermission(Promise promise) {
        Context context = getReactApplicationContext();
        Intent settingsIntent = new Intent();
        settingsIntent.setAction(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The settings screen is opened only when some activity resolves the intent; otherwise the
        // fallback is tried, and false is resolved only when neither exists.
        if (canPerformIntent(context, settingsIntent)) {
            // Resolving true means a screen was opened, not that access was granted.
            String enableMsg = context.getString(R.string.app_session_widget_ask_to_enable_service) + " AppStart";
            Toast.makeText(context, enableMsg, Toast.LENGTH_LONG).show();
            context.startActivity(settingsIntent);
            promise.resolve(true);
        } else if (UsageAccessFallback.isAvailable(context)) {
            UsageAccessFallback.open(context);
            promise.resolve(true);
        } else {
            String errMsg = context.getString(R.string.app_session_widget_settings_not_supported);
            Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show();
            promise.resolve(false);
        }
    }

    private static boolean canPerformIntent(Context context, Intent intent) {
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(
                intent, PackageManager.MATCH_DEFAULT_ONLY);
        // An empty list means no activity handles the intent, so startActivity would throw
        // ActivityNotFoundException.
        return list.size() > 0;
    }

    @ReactMethod
    public void canShowWidget(Promise promise) {
        promise.resolve(WidgetSupport.canShowWidget(getReactApplicationContext()));
    }

    @ReactMethod
    public void show(final String packageName, int sessionLength, final Promise promise) {
        ReactApplicationContext context = getReactApplicationContext();

        Intent intent = new Intent(context, AppSessionWidget.class);
        intent.putExtra("EXTRA_PACKAGE", packageName);
        intent.putExtra("EXTRA_SESSION_LENGTH", sessionLength);
        // Stopping a running instance first makes the service start anew with these extras instead
        // of receiving them in the running one.
        if (isServiceRunning(AppSessionWidget.class)) {
            context.stopService(intent);
        }

        context.startService(intent);

        // Resolves once the widget reports the end of this package's session.
        final LocalBroadcastManager broadcastManger = LocalBroadcastManager.getInstance(context);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing interrupted extra counts as false, so the promise resolves true; an
                // interrupted session resolves false.
                Boolean interrupted = intent.getBooleanExtra("interrupted", false);
                promise.resolve(!interrupted);
                // Unregistering after the first broadcast keeps the receiver from resolving the
                // same promise twice and from staying registered.
                broadcastManger.unregisterReceiver(this);
            }
        };
        IntentFilter filter = new IntentFilter();
        // The action carries the package name, so a session end for another package leaves this
        // promise pending; two pending show calls for one package both receive it.
        filter.addAction("com.application.library.intent.session_finish." + packageName);
        broadcastManger.registerReceiver(receiver, filter);
    }

    private boolean isServiceRunning(Class<?> serviceClass) {
        ReactApplicationContext context = getReactApplicationContext();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches by class name across every running service the call returns.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
