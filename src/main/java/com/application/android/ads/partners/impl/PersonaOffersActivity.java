package com.application.android.ads.partners.impl;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebView;

import io.sentry.android.core.SentryLogcatAdapter;

import offers.OffersWebActivity;

public class PersonaOffersActivity extends OffersWebActivity {


    private void launchMarketUri(Uri uri) {
        Intent marketIntent = new Intent(Intent.ACTION_VIEW)
                .setData(uri)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // FLAG_UPDATE_CURRENT makes an existing PendingIntent with request code 10 take this
        // intent's data; FLAG_IMMUTABLE exists only from API 23, hence the version check.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 10, marketIntent, flags);
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            // A cancelled PendingIntent is logged, not rethrown, so the URL still counts as
            // handled.
            SentryLogcatAdapter.e("PendingIntent", e.getMessage(), e);
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, PersonaOffersActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }


    // Market links not handled by the base activity are handed to the system.
    @Override
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean launchedOffers = super.shouldOverrideUrlLoading(view, url);
        if (!launchedOffers && url.startsWith("http://market")) {
            launchMarketUri(Uri.parse(url));
            launchedOffers = true;
        }
        return launchedOffers;
    }

}
