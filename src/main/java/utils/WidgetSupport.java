package utils;

import android.content.Context;
import android.provider.Settings;

public final class WidgetSupport {
    /**
     * The session widget needs usage access to follow the app and the overlay permission to show.
     */
    public static boolean canShowWidget(Context context) {
        return AppUsage.hasUsageAccess(context) && Settings.canDrawOverlays(context);
    }
}
