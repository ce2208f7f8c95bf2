/*
 * Answers two usage-stats questions through system services. The first is whether the app-ops mode
 * for reading usage stats is allowed for this app's uid and package. The second is which package
 * made the most recent move to the foreground within the past hour, and whether it matches the
 * given name.
 */
package utils;

import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Process;

import java.util.concurrent.TimeUnit;

/**
 * Usage-stats checks for the session widget.
 */
public final class AppUsage {
    /**
     * Whether this app may read usage stats.
     */
    public static boolean hasUsageAccess(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        // Only MODE_ALLOWED counts; MODE_IGNORED, MODE_ERRORED and MODE_DEFAULT all give false.
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * Whether packageName made the latest move to the foreground in the last hour.
     */
    public static boolean isInForeground(Context context, String packageName) {
        UsageStatsManager usageStats = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        UsageEvents events = usageStats.queryEvents(now - TimeUnit.HOURS.toMillis(1), now);
        // One Event object is refilled by each getNextEvent call, so the loop allocates nothing
        // per event.
        UsageEvents.Event event = new UsageEvents.Event();
        String foreground = null;
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            // Each later match overwrites an earlier one, so the last foreground move in the
            // stream wins: com.a followed by com.b leaves com.b.
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                foreground = event.getPackageName();
            }
        }
        // With no foreground move in the hour, foreground stays null and the answer is false for
        // any name.
        return foreground != null && foreground.equals(packageName);
    }
}
