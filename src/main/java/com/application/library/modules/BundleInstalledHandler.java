/*
 * Runs a NanoHTTPD server that answers one question: whether a given bundle id equals the opening
 * bundle saved through OpeningBundleStore. Bad requests get status 400, and valid ones get 200
 * with a JSON object that holds a single boolean, installed.
 */
package com.application.library.modules;

import android.content.Context;

import fi.iki.elonen.NanoHTTPD;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Local HTTP endpoint on port 35097.
 */
public class BundleInstalledHandler extends NanoHTTPD {
    private Context context;

    public BundleInstalledHandler(Context context) {
        super(35097);
        this.context = context;
    }

    // Answers GET /v1/installed?bundleId=... with whether the id matches the stored opening bundle
    @Override
    public Response serve(IHTTPSession session) {
        Method method = session.getMethod();
        String uri = session.getUri();
        String bundleId = session.getParms().get("bundleId");

        if (!Method.GET.equals(method) || !uri.equals("/v1/installed") || bundleId == null) {
            return NanoHTTPD.newFixedLengthResponse(
                    Response.Status.BAD_REQUEST,
                    "text/plain",
                    "{}"
            );
        }

        boolean installed = false;

        // The store is read on each request, so a bundle saved after the server starts is seen by
        // the next query.
        String openingBundleId = OpeningBundleStore.getOpeningBundle();

        if (openingBundleId.equals(bundleId)) {
            installed = true;
        }

        JSONObject jsonObject = new JSONObject();

        String result = "{}";
        try {
            jsonObject.put("installed", installed);
            // The JSON is pretty-printed with a 4-space indent; if put throws, the body falls back
            // to the preset {}.
            result = jsonObject.toString(4);
        } catch (JSONException ignored) {}

        return NanoHTTPD.newFixedLengthResponse(
                Response.Status.OK,
                "application/json",
                result
        );
    }
}
