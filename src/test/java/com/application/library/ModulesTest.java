/*
 * Checks the modules whose promises settle within a call, comparing the settled text, such as
 * "resolve true", through the call helper. It also checks how the offers screen handles links.
 * Each test changes Robolectric's shadows of the package manager, settings, connectivity or DRM,
 * then reads the module's answer. Activities are launched only where a test asks for one, and
 * AppTest tears them down afterwards.
 */
package com.application.library;

import static com.application.library.AppStart.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.application.android.ads.partners.impl.PersonaOffersActivity;

import drm.ShadowMediaDrm;

import java.security.MessageDigest;
import java.util.Base64;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSettings;

/** The modules that answer at once, and the offers screen. */
public class ModulesTest extends AppTest {

    @Test
    @Config(shadows = ShadowMediaDrm.class)
    public void deviceIdIsSavedResetAndReadFromTheDrm() throws Exception {
        assertEquals("resolve true", call("DeviceId.saveDeviceId [\"id-1\"]"));
        assertEquals("resolve id-1", call("DeviceId.fetchDeviceId"));
        assertEquals("resolve true", call("DeviceId.resetDeviceId"));
        // After a reset the fetch resolves with an empty string, which shows as "resolve " with a
        // trailing space.
        assertEquals("resolve ", call("DeviceId.fetchDeviceId"));
        String drmId = call("DeviceId.fetchDrmDeviceId");
        // The full string must match, not a prefix, so a longer or upper-case id fails; the second
        // fetch must then give the same id.
        assertTrue(drmId, drmId.matches("resolve [0-9a-f]{64}"));
        assertEquals(drmId, call("DeviceId.fetchDrmDeviceId"));
    }

    @Test
    public void drmWithoutAnIdRejects() throws Exception {
        // This test lacks the ShadowMediaDrm config that the test above uses, and it expects a
        // reject with code DEVICE_ID_ERROR followed by a message.
        assertTrue(call("DeviceId.fetchDrmDeviceId").startsWith("reject DEVICE_ID_ERROR "));
    }

    @Test
    public void emulatorIsDetectedByAListedPackage() throws Exception {
        assertEquals("resolve false", call("EmulatorDetector.check"));
        // Installing a package under one of the listed names flips the answer from false to true;
        // only its package name is set.
        PackageInfo bluestacks = new PackageInfo();
        bluestacks.packageName = "com.bluestacks";
        shadowOf(app.getPackageManager()).installPackage(bluestacks);
        assertEquals("resolve true", call("EmulatorDetector.check"));
    }

    @Test
    public void partnersLaunchWithAnActivityAndAStoreId() throws Exception {
        ActivityController<MainActivity> controller = launch();
        call("AdColonyPartner.initialize [\"user\", \"name\", \"store\"]");
        // A successful launch resolves with no value, shown as "resolve " with a trailing space.
        assertEquals("resolve ", call("AdColonyPartner.launch [\"placement\"]"));
        call("PersonalyPartner.initialize [\"user\", \"store\"]");
        assertEquals("resolve ", call("PersonalyPartner.launch"));
        // The offers screen must be the next activity started, which proves the second partner's
        // launch opened it.
        Intent offers = shadowOf(app).getNextStartedActivity();
        assertEquals(PersonaOffersActivity.class.getName(), offers.getComponent().getClassName());

        // With an empty store id, each launch rejects with an empty code, shown as "reject ".
        call("AdColonyPartner.initialize [\"user\", \"name\", \"\"]");
        assertEquals("reject ", call("AdColonyPartner.launch [\"placement\"]"));
        call("PersonalyPartner.initialize [\"user\", \"\"]");
        assertEquals("reject ", call("PersonalyPartner.launch"));
        // Once the activity is paused, both launches reject even with a store id, and no activity
        // is started by any of them.
        controller.pause();
        call("AdColonyPartner.initialize [\"user\", \"name\", \"store\"]");
        assertEquals("reject ", call("AdColonyPartner.launch [\"placement\"]"));
        call("PersonalyPartner.initialize [\"user\", \"store\"]");
        assertEquals("reject ", call("PersonalyPartner.launch"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void offersScreenHandsMarketLinksToTheSystem() {
        PersonaOffersActivity offers = Robolectric.buildActivity(PersonaOffersActivity.class).setup().get();
        // The offers screen's content root holds the WebView as its first child.
        WebView webView = (WebView) ((FrameLayout) offers.findViewById(android.R.id.content)).getChildAt(0);
        String market = "http://market.android.com/details?id=com.game";
        // True means the client took the market link itself and fired an ACTION_VIEW intent for
        // it. The https offer link returns false, so the WebView loads it and nothing is started.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, market));
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(market, view.getDataString());
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.com/offer"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void idfaKeepsOneId() throws Exception {
        String id = call("Idfa.fetch");
        // Any non-empty id passes, and the second fetch must give the same id, so the module keeps
        // one id rather than making a new one on each call.
        assertTrue(id, id.matches("resolve .+"));
        assertEquals(id, call("Idfa.fetch"));
    }

    @Test
    public void overlaySettingsFollowThePermissionAndOpenItsScreen() throws Exception {
        // The shadow overlay setting starts out denied here, so canShow stays false until the
        // setting is flipped.
        assertEquals("resolve false", call("OverlaySettings.canShow"));
        ShadowSettings.setCanDrawOverlays(true);
        assertEquals("resolve true", call("OverlaySettings.canShow"));
        // No activity is in front.
        assertEquals("resolve false", call("OverlaySettings.askForPermission"));
        // askForPermission still starts the overlay-permission screen for this app's package,
        // given as a package: URI, even though it resolves false.
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:com.app.bonusstart", settings.getDataString());
    }

    @Test
    public void signatureIsTheBase64OfTheCertificatesSha256() throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SIGNATURES);
        // The package gets a single three-byte certificate, so the expected value can be worked
        // out here in the same way.
        info.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3})};
        shadowOf(app.getPackageManager()).installPackage(info);
        // java.util.Base64's basic encoder pads and never wraps lines, which matches Android's
        // NO_WRAP output.
        String expected = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(new byte[] {1, 2, 3}));
        assertEquals("resolve " + expected, call("Signature.getSignature"));
    }

    @Test
    public void vpnIsFoundByItsTransport() throws Exception {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        Network[] networks = connectivity.getAllNetworks();
        // Every existing network is first given Wi-Fi transport with NOT_VPN, so checkVPN starts
        // from false.
        NetworkCapabilities plain = ShadowNetworkCapabilities.newInstance();
        shadowOf(plain).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(plain).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN);
        for (Network network : networks) {
            shadowOf(connectivity).setNetworkCapabilities(network, plain);
        }
        assertEquals("resolve false", call("VpnConnection.checkVPN"));
        NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        // The VPN network also carries NOT_VPN, so the module must go by the VPN transport, not by
        // a missing capability.
        shadowOf(vpn).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN);
        shadowOf(connectivity).setNetworkCapabilities(networks[0], vpn);
        assertEquals("resolve true", call("VpnConnection.checkVPN"));
    }
}
