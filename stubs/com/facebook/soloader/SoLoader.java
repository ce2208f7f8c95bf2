// Stand-in for SoLoader, part of the React Native stand-in: it only loads React Native's native
// libraries, which are not here, and the served one throws under Robolectric.
package com.facebook.soloader;

import android.content.Context;

public final class SoLoader {
    public static void init(Context context, boolean nativeExopackage) {
    }
}
