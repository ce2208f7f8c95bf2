/*
 * Tests the two overlay services and the modules that start them. A test calls a module with
 * invoke. startRequested then takes the service intent the module asked for and runs that service
 * through Robolectric. overlays lists the views added to the window manager. Countdown tests route
 * RxJava's computation scheduler to a TestScheduler, so seconds pass only when the test advances
 * them. resetRx removes that hook and restores the default time zone after each test.
 */
package com.application.library;

import static com.application.library.AppStart.idle;
import static com.application.library.AppStart.invoke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.bonusstart.R;
import com.application.library.widgets.AppPositionWidget;
import com.application.library.widgets.AppSessionWidget;

import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** The two overlay services and the modules that start them. */
public class WidgetsTest extends AppTest {
    private final TestScheduler clock = new TestScheduler();
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void resetRx() {
        RxJavaHooks.reset();
        TimeZone.setDefault(zone);
    }

    /** Starts the service the module asked for, as Android would. */
    private <T extends Service> T startRequested(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // create followed by startCommand with flags 0 and start id 1 matches what Android does
        // for a first start.
        return Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
    }

    private List<View> overlays() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
    }

    @Test
    public void positionWidgetShowsIconAndPositionUntilClosed() throws Exception {
        String[] shown = invoke("AppPositionWidget.show [\"#3\", \"drawable://" + R.drawable.left_arrow + "\"]");
        AppPositionWidget widget = startRequested(AppPositionWidget.class);
        assertEquals("resolve true", shown[0]);
        View overlay = overlays().get(0);
        assertEquals("#3", ((TextView) overlay.findViewById(R.id.tv_app_position)).getText().toString());
        ImageView icon = overlay.findViewById(R.id.iv_app_icon);
        // The icon arrives asynchronously, so the looper is pumped for up to 3 seconds until a
        // bitmap appears.
        idle(3000, () -> icon.getDrawable() instanceof BitmapDrawable);
        assertTrue(icon.getDrawable() instanceof BitmapDrawable);

        overlay.findViewById(R.id.iv_widget_close_btn).performClick();
        assertTrue(shadowOf(widget).isStoppedBySelf());

        // A start intent without extras shows an empty position and no icon, and the newest
        // overlay is the last view in the list.
        Robolectric.buildService(AppPositionWidget.class, new Intent()).create().startCommand(0, 1);
        View bare = overlays().get(overlays().size() - 1);
        assertEquals("", ((TextView) bare.findViewById(R.id.tv_app_position)).getText().toString());
        assertNull(((ImageView) bare.findViewById(R.id.iv_app_icon)).getDrawable());
    }

    @Test
    public void sessionWidgetNeedsUsageAccessAndOverlayAndAsksForAccess() throws Exception {
        // Each permission alone gives false and only both together give true; here usage access is
        // allowed while the overlay setting is still off.
        usageAccess(AppOpsManager.MODE_ALLOWED);
        assertEquals("resolve false", invoke("AppSessionWidget.canShowWidget")[0]);
        ShadowSettings.setCanDrawOverlays(true);
        usageAccess(AppOpsManager.MODE_IGNORED);
        assertEquals("resolve false", invoke("AppSessionWidget.canShowWidget")[0]);
        usageAccess(AppOpsManager.MODE_ALLOWED);
        assertEquals("resolve true", invoke("AppSessionWidget.canShowWidget")[0]);

        // With no settings activity registered, askForPermission resolves false. Once the main
        // settings screen exists, it opens that screen. Once the usage-access screen also exists,
        // it opens that screen instead.
        assertEquals("resolve false", invoke("AppSessionWidget.askForPermission")[0]);
        handle(Settings.ACTION_SETTINGS);
        assertEquals("resolve true", invoke("AppSessionWidget.askForPermission")[0]);
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        handle(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        assertEquals("resolve true", invoke("AppSessionWidget.askForPermission")[0]);
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    private void handle(String action) throws Exception {
        // Registers a settings activity whose filter has the action and the default category,
        // which MATCH_DEFAULT_ONLY queries require.
        ComponentName settings = new ComponentName("com.android.settings", action);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(settings);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(settings, filter);
    }

    private void usageAccess(int mode) {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    private String session(String foreground) throws Exception {
        // From here on, work on the computation scheduler runs on clock, so the countdown moves
        // only when the test advances it.
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        // A foreground event one second old falls inside the last hour of usage events.
        shadowOf(app.getSystemService(UsageStatsManager.class)).addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent()
                .setPackage(foreground).setTimeStamp(System.currentTimeMillis() - 1000)
                .setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());
        // Starts a five-second session for com.game; its promise stays open until the session
        // ends.
        String[] finished = invoke("AppSessionWidget.show [\"com.game\", 5]");
        startRequested(AppSessionWidget.class);
        TextView status = overlays().get(0).findViewById(R.id.floating_widget_status_text);
        // If the promise is still open after 3 seconds, the status must still read 00:05, and 2
        // more seconds then end the five-second session.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        idle(100, () -> false);
        if (finished[0] == null) {
            assertEquals("Time left: 00:05", status.getText().toString());
            clock.advanceTimeBy(2, TimeUnit.SECONDS);
            idle(100, () -> false);
        }
        // Returns the settled text and the final status, for example "resolve false / " followed
        // by the failure string.
        return finished[0] + " / " + status.getText();
    }

    @Test
    public void sessionInTheForegroundCountsDownAndResolvesTrue() throws Exception {
        usageAccess(AppOpsManager.MODE_ALLOWED);
        // The expected text is the same under a zone offset by five and a half hours.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        assertEquals("resolve true / Go back to AppStart", session("com.game"));
    }

    @Test
    public void sessionStartedAgainKeepsOneOverlayAndClosingStopsTheCountdown() throws Exception {
        usageAccess(AppOpsManager.MODE_ALLOWED);
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        // A second show, for another package, sends a second start command to the same service,
        // which must keep a single overlay.
        String[] first = invoke("AppSessionWidget.show [\"com.game\", 5]");
        AppSessionWidget widget = startRequested(AppSessionWidget.class);
        String[] second = invoke("AppSessionWidget.show [\"com.next\", 5]");
        // The second intent goes straight to the running service with start id 2, as Android does
        // for a repeat start.
        widget.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
        assertEquals(1, overlays().size());

        overlays().get(0).findViewById(R.id.floating_widget_close_button).performClick();
        assertTrue(shadowOf(widget).isStoppedBySelf());
        // The test calls onDestroy itself after stopSelf, so that the service's teardown runs.
        widget.onDestroy();
        // Ten seconds after close, neither promise may have settled and no overlay may remain.
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        idle(100, () -> false);
        assertTrue(overlays().isEmpty());
        assertNull(first[0]);
        assertNull(second[0]);
    }

    @Test
    public void sessionInTheBackgroundFails() throws Exception {
        usageAccess(AppOpsManager.MODE_ALLOWED);
        // The foreground package is not com.game, so the session ends with false and the failure
        // text.
        assertEquals("resolve false / " + app.getString(R.string.app_session_widget_task_failed), session("com.other"));
    }

    @Test
    public void sessionWithoutUsageAccessFails() throws Exception {
        usageAccess(AppOpsManager.MODE_IGNORED);
        // Without usage access the session fails with the need-access text, even though com.game
        // is in front.
        assertEquals("resolve false / " + app.getString(R.string.app_session_widget_need_access), session("com.game"));
    }
}
