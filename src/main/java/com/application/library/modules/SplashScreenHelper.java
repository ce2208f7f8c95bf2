/*
 * Shows a full-screen splash view over an activity and later removes it. showSplash remembers the
 * activity and adds the inflated layout on the UI thread. hideSplash finds that view by id, slips
 * a background view beneath it, and after 300 ms removes the splash and resolves the promise.
 * Every path of hideSplash resolves true, even when no splash view is found.
 */
package com.application.library.modules;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.bonusstart.R;
import com.facebook.react.bridge.Promise;

import java.lang.ref.WeakReference;

public class SplashScreenHelper {

    /**
     * Weak, so a destroyed activity can still be collected. hideSplash then finds null and
     * resolves true, as there is no splash left to hide.
     */
    private static WeakReference<Activity> activityRef;

    protected static Activity getActivity() {
        return activityRef == null ? null : activityRef.get();
    }

    public static void showSplash(final Activity activity) {
        // This replaces any earlier activity, so hideSplash acts on the one most recently shown.
        activityRef = new WeakReference<>(activity);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LayoutInflater inflater = LayoutInflater.from(activity);
                View splashScreen = inflater.inflate(R.layout.splash_screen, null);
                // The fixed id is how hideSplash finds this view again.
                splashScreen.setId(R.id.splash_layout_id);

                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );

                activity.addContentView(splashScreen, params);
            }
        });
    }

    public static void hideSplash(Promise promise) {
        final Activity activity = getActivity();
        if (activity == null) {
            promise.resolve(true);
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    final View splashScreen = activity.findViewById(R.id.splash_layout_id);
                    final ViewGroup parent = (ViewGroup) splashScreen.getParent();

                    // It is inserted at index 0 so it sits behind the splash, leaving the splash
                    // drawable as a backdrop once the splash view is removed.
                    final View backgroundView = new View(activity.getApplicationContext());
                    backgroundView.setBackgroundResource(R.drawable.splash_screen);

                    new Handler().postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                parent.addView(backgroundView, 0);
                                parent.removeView(splashScreen);
                                promise.resolve(true);
                            }
                        },
                        300
                    );
                } catch (NullPointerException exception) {
                    // This is reached when no view has the splash id: findViewById returned null
                    // and getParent threw.
                    promise.resolve(true);
                }
            }
        });
    }
}
