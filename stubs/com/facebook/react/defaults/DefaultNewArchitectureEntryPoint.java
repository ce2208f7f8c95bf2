// Stand-in for React Native (not served here): the new architecture is not loaded, so both are off.
package com.facebook.react.defaults;

public final class DefaultNewArchitectureEntryPoint {
    public static boolean getConcurrentReactEnabled() {
        return false;
    }

    public static boolean getFabricEnabled() {
        return false;
    }
}
