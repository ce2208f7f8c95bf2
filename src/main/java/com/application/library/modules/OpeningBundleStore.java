/*
 * Keeps the opening bundle in private shared preferences through a static context, which
 * setContext must supply first. Until then, reads return an empty string and saves are dropped
 * without notice.
 */
package com.application.library.modules;

import android.content.Context;
import android.content.SharedPreferences;

public class OpeningBundleStore {

    private static Context appContext = null;

    public static String getOpeningBundle() {
        if (appContext != null) {
            SharedPreferences pref = appContext.getSharedPreferences(
                    ModuleConstants.PREFERENCE_NAME,
                    Context.MODE_PRIVATE
            );
            return pref.getString(ModuleConstants.BUNDLE_PARAM, "");
        }
        return "";
    }

    public static void setContext(Context context) {
        appContext = context;
    }

    public static void saveOpeningBundle(String openingBundleData) {
        if (appContext != null) {
            SharedPreferences pref = appContext.getSharedPreferences(
                    ModuleConstants.PREFERENCE_NAME,
                    Context.MODE_PRIVATE
            );
            // commit writes synchronously, so a read made right after this returns the new value.
            pref.edit().putString(ModuleConstants.BUNDLE_PARAM, openingBundleData).commit();
        }
    }
}
