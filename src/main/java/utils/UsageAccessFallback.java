/*
 * Opens the system's main settings screen in a new task, after first checking that some activity
 * handles it.
 */
package utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

/**
 * The system's main settings screen, for devices without a usage-access screen.
 */
public final class UsageAccessFallback {
    private static Intent settingsIntent() {
        // FLAG_ACTIVITY_NEW_TASK lets open start the screen from a context that is not an
        // activity.
        return new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * MATCH_DEFAULT_ONLY counts only activities whose filter has the default category, which an
     * implicit startActivity needs.
     */
    public static boolean isAvailable(Context context) {
        return !context.getPackageManager()
                .queryIntentActivities(settingsIntent(), PackageManager.MATCH_DEFAULT_ONLY)
                .isEmpty();
    }

    public static void open(Context context) {
        context.startActivity(settingsIntent());
    }
}
