// Stand-in for React Native (not served here): gives the activity its root view and starts the host.
package com.facebook.react;

import android.app.Activity;
import android.widget.FrameLayout;

import com.facebook.react.bridge.ReactApplicationContext;

public class ReactActivityDelegate {
    private final Activity activity;
    private final String mainComponentName;
    private ReactApplicationContext reactContext;

    public ReactActivityDelegate(Activity activity, String mainComponentName) {
        this.activity = activity;
        this.mainComponentName = mainComponentName;
    }

    void onCreate() {
        // The JavaScript component named mainComponentName would render into this view.
        FrameLayout rootView = new FrameLayout(activity);
        rootView.setTag(mainComponentName);
        activity.setContentView(rootView);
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
