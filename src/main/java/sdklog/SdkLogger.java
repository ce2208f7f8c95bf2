/*
 * Static logging gate under the PersonaSDK tag: both methods log only while enabled is true, and
 * it starts false.
 */
package sdklog;

import android.util.Log;

import io.sentry.android.core.SentryLogcatAdapter;

public class SdkLogger {
    private static boolean enabled;
    private static String TAG = "PersonaSDK";

    public static void logDebug(final String message) {
        if (enabled) {
            // Debug goes through the Sentry logcat adapter, info straight to Log.
            SentryLogcatAdapter.d(TAG, message);
        }
    }

    public static void logInfo(final String message) {
        if (enabled) {
            Log.i(TAG, message);
        }
    }
}
