/*
 * The single React Native host activity: it names the JS component, builds a delegate with the
 * new-architecture flags, and forwards activity results and resumes to a LifecycleHelper. onCreate
 * shows the splash, creates the helper, then points OpeningBundleStore at the application context
 * and starts a BundleInstalledHandler that onDestroy stops. Configuration changes are rebroadcast
 * as an intent so other components can react.
 */
package com.application.library;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.application.library.modules.BundleInstalledHandler;
import com.application.library.modules.LifecycleHelper;
import com.application.library.modules.OpeningBundleStore;
import com.application.library.modules.SplashScreenHelper;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint;
import com.facebook.react.defaults.DefaultReactActivityDelegate;

public class MainActivity extends ReactActivity {

    private BundleInstalledHandler backgroundService;
    private LifecycleHelper lifecycleHelper;

    @Override
    protected String getMainComponentName() {
        // Must match the component name registered on the JavaScript side.
        return "android-app";
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new DefaultReactActivityDelegate(this, getMainComponentName(),
                DefaultNewArchitectureEntryPoint.getFabricEnabled(),
                DefaultNewArchitectureEntryPoint.getConcurrentReactEnabled());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // lifecycleHelper is created in onCreate, which runs before any result or resume callback.
        lifecycleHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Receivers must register for exactly the action onConfigurationChanged; the Configuration
        // travels as a Parcelable extra.
        Intent intent = new Intent("onConfigurationChanged");
        intent.putExtra("newConfig", newConfig);
        this.sendBroadcast(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState starts the activity without restoring saved
        // state.
        super.onCreate(null);
        SplashScreenHelper.showSplash(this);
        lifecycleHelper = new LifecycleHelper(this);
        // Failures while starting the bundle handler are logged, so the activity still opens;
        // backgroundService may then be null.
        try {
            // The store gets the application context before the handler is created and started.
            OpeningBundleStore.setContext(this.getApplicationContext());
            backgroundService = new BundleInstalledHandler(this.getApplicationContext());
            backgroundService.start();
        } catch (Exception e) {
            Log.e("MainActivity", "bundle handler not started", e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (backgroundService != null) {
            backgroundService.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleHelper.onResume();
    }

}
