// Stand-in for React Native (not served here): the new architecture is not loaded, so both are off.
package com.facebook.react.defaults;

public final class DefaultNewArchitectureEntryPoint {
    /** Concurrent root. */
    public static boolean a() {
        return false;
    }

    /** Fabric. */
    public static boolean b() {
        return false;
    }
}
