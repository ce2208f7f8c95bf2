package utils;

import android.content.Context;
import android.provider.Settings;

import f2.b_2;

public final class WidgetSupport {
    /**
     * The session widget needs usage access to follow the app and the overlay permission to show.
     */
    public static boolean canShowWidget(Context context) {
        return b_2.c(context) && Settings.canDrawOverlays(context);
    }
}
