// Stand-in for React Native (not served here): gives the activity its root view and starts the host.
package com.facebook.react;

import android.app.Activity;
import android.widget.FrameLayout;

import com.facebook.react.bridge.ReactApplicationContext;

public class ReactActivityDelegate {
    private final Activity activity;
    private ReactApplicationContext reactContext;

    public ReactActivityDelegate(Activity activity, String mainComponentName) {
        this.activity = activity;
    }

    void onCreate() {
        // The JavaScript component named by getMainComponentName would render into this view.
        activity.setContentView(new FrameLayout(activity));
        reactContext = ((ReactApplication) activity.getApplication()).getReactNativeHost().getReactContext();
    }

    void onResume() {
        reactContext.setCurrentActivity(activity);
    }

    void onPause() {
        if (reactContext.getCurrentActivity() == activity) {
            reactContext.setCurrentActivity(null);
        }
    }
}
