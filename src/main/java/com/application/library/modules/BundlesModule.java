/*
 * Reports which of the given package names are installed, and launches an app by package name
 * after recording it in OpeningBundleStore.
 */
package com.application.library.modules;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.module.annotations.ReactModule;

import java.util.List;

@ReactModule(name = "Bundles")
public class BundlesModule extends ReactContextBaseJavaModule {

    public BundlesModule(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
    }

    @Override
    public String getName() {
        return "Bundles";
    }

    @ReactMethod
    public void checkBundleInstallation(ReadableArray apps, Promise promise) {
        List<ApplicationInfo> list = getReactApplicationContext()
                .getPackageManager()
                .getInstalledApplications(PackageManager.GET_META_DATA);

        // Non-string entries are skipped and each installed name is pushed in input order, so
        // ["a", 3, "b", "a"] with only a installed yields ["a", "a"].
        WritableArray bundles = Arguments.createArray();
        for (int i = 0; i < apps.size(); i++) {
            if (apps.getType(i) == ReadableType.String) {
                String appName = apps.getString(i);
                for (ApplicationInfo packageInfo : list) {
                    if (packageInfo.packageName.equals(appName)) {
                        bundles.pushString(appName);
                        // Stops scanning installed apps once this name has matched.
                        break;
                    }
                }
            }
        }

        promise.resolve(bundles);
    }

    @ReactMethod
    public void launchApp(String appPackage, Promise promise) {
        // The package is saved before the launch check, so it is stored even when no launch intent
        // exists and false is resolved.
        OpeningBundleStore.saveOpeningBundle(appPackage);

        Intent launchIntent = getReactApplicationContext().getPackageManager().getLaunchIntentForPackage(appPackage);

        // A null launch intent means the package is missing or has no launcher activity.
        if (launchIntent != null) {
            getReactApplicationContext().startActivity(launchIntent);
            promise.resolve(true);
        } else {
            promise.resolve(false);
        }
    }
}
