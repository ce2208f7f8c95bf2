/*
 * Tests the app's start: the splash layout, the local HTTP endpoint that says whether a bundle is
 * installed, and the lifecycle broadcasts of MainActivity and its helper. It also tests the
 * Bundles and SplashManager modules. get sends one request to the endpoint and returns the status
 * code followed by the body with all whitespace removed, so replies compare as short strings.
 */
package com.application.library;

import static com.application.library.AppStart.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;

import com.app.bonusstart.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** The app's start, the bundle endpoint, the Bundles and SplashManager modules. */
public class StartTest extends AppTest {

    private static String get(String method, String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:35097" + path).openConnection();
        connection.setRequestMethod(method);
        int code = connection.getResponseCode();
        // Codes of 400 and above carry their body on the error stream, and getInputStream would
        // throw for them.
        try (InputStream body = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            // A 200 reply with body { "installed": false } comes back as 200 {"installed":false}.
            return code + " " + new String(body.readAllBytes(), StandardCharsets.UTF_8).replaceAll("\\s", "");
        }
    }

    @Test
    public void startShowsSplashServesEndpointAndRebroadcastsLifecycle() throws Exception {
        List<String> received = new ArrayList<>();
        IntentFilter filter = new IntentFilter("onResume");
        filter.addAction("onActivityResult");
        filter.addAction("onConfigurationChanged");
        // RECEIVER_NOT_EXPORTED still receives the app's own broadcasts, which are the only ones
        // this test listens for.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts without a requestCode extra show -1, so only the activity result
                // carries a number.
                received.add(intent.getAction() + " " + intent.getIntExtra("requestCode", -1));
            }
        }, filter, Context.RECEIVER_NOT_EXPORTED);

        ActivityController<MainActivity> controller = launch();
        assertNotNull(controller.get().findViewById(R.id.splash_layout_id));
        assertEquals("200 {\"installed\":false}", get("GET", "/v1/installed?bundleId=x"));

        Configuration landscape = new Configuration(app.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The orientation change should yield onConfigurationChanged, and the direct
        // onActivityResult call should yield a broadcast carrying request code 7.
        controller.configurationChange(landscape);
        controller.get().onActivityResult(7, Activity.RESULT_OK, new Intent());
        // Broadcasts are delivered through the main looper, so it is pumped before the list is
        // checked.
        AppStart.idle(200, () -> false);
        // The order matters: first the resume from launch, then the configuration change, then the
        // result.
        assertEquals(List.of("onResume -1", "onConfigurationChanged -1", "onActivityResult 7"), received);
    }

    @Test
    public void endpointAnswersTheLaunchedBundleAndRejectsOtherRequests() throws Exception {
        launch();
        // launchApp resolves false for a bundle it cannot start, yet afterwards the endpoint
        // reports that bundle as installed while other ids stay false.
        assertEquals("resolve false", call("Bundles.launchApp [\"x\"]"));
        assertEquals("200 {\"installed\":true}", get("GET", "/v1/installed?bundleId=x"));
        assertEquals("200 {\"installed\":false}", get("GET", "/v1/installed?bundleId=y"));
        // A wrong method, a wrong path or a missing bundleId each give 400 with an empty JSON
        // object.
        assertEquals("400 {}", get("POST", "/v1/installed?bundleId=x"));
        assertEquals("400 {}", get("GET", "/v1/other?bundleId=x"));
        assertEquals("400 {}", get("GET", "/v1/installed"));
    }

    @Test
    public void bundlesListsInstalledPackagesInOrderAndLaunchesOnlyLaunchable() throws Exception {
        PackageInfo other = new PackageInfo();
        other.packageName = "com.other";
        shadowOf(app.getPackageManager()).installPackage(other);
        launch();
        // Only installed names come back, in input order; the uninstalled name, the number and the
        // null are dropped without a reject.
        assertEquals("resolve [com.other, com.app.bonusstart]",
                call("Bundles.checkBundleInstallation [[\"x.y\", \"com.other\", 3, null, \"com.app.bonusstart\"]]"));
        // The added package declares no activities and gives false, while the app itself can be
        // launched and gives true.
        assertEquals("resolve false", call("Bundles.launchApp [\"com.other\"]"));
        assertEquals("resolve true", call("Bundles.launchApp [\"com.app.bonusstart\"]"));
    }

    @Test
    public void hideSplashRemovesTheSplashAndResolvesEvenWithoutOne() throws Exception {
        MainActivity activity = launch().get();
        assertEquals("resolve true", call("SplashManager.hideSplash"));
        assertNull(activity.findViewById(R.id.splash_layout_id));
        assertEquals("resolve true", call("SplashManager.hideSplash"));
    }
}
