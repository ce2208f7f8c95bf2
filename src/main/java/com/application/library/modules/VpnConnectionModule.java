/*
 * Exposes checkVPN to JavaScript under the name VpnConnection. It scans the networks the
 * connectivity manager lists and resolves true on the first one that looks like a VPN, or false
 * when none does.
 */
package com.application.library.modules;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class VpnConnectionModule extends ReactContextBaseJavaModule {

    private final ReactApplicationContext reactContext;

    public VpnConnectionModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return "VpnConnection";
    }

    @ReactMethod
    public void checkVPN(Promise promise) {
        ConnectivityManager cm = (ConnectivityManager) reactContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean vpnInUse = false;
        // Lists every network the framework tracks, not only the default one.
        Network[] networks = cm.getAllNetworks();

        // A network counts as VPN if it uses a VPN transport or lacks the NOT_VPN capability
        for (Network n : networks) {
            // This can be null for a network that is gone by now; such networks are skipped.
            NetworkCapabilities nc = cm.getNetworkCapabilities(n);
            if (nc != null && (nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                    || !nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN))
            ) {
                vpnInUse = true;
                // One match settles the answer, so the scan stops here.
                break;
            }
        }

        promise.resolve(vpnInUse);
    }
}
