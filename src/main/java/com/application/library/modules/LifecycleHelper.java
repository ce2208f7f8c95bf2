package com.application.library.modules;

import android.app.Activity;
import android.content.Intent;

/**
 * Rebroadcasts the activity results and resumes that MainActivity hands over, so receivers outside
 * the activity can react to them, as MainActivity does for configuration changes.
 */
public class LifecycleHelper {
    private final Activity activity;

    public LifecycleHelper(Activity activity) {
        this.activity = activity;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Intent intent = new Intent("onActivityResult");
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("resultCode", resultCode);
        intent.putExtra("data", data);
        activity.sendBroadcast(intent);
    }

    public void onResume() {
        activity.sendBroadcast(new Intent("onResume"));
    }
}
