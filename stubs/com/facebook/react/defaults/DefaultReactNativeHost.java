// Stand-in for React Native (not served here): the host with the default options.
package com.facebook.react.defaults;

import android.app.Application;

import com.facebook.react.ReactNativeHost;

public abstract class DefaultReactNativeHost extends ReactNativeHost {
    protected DefaultReactNativeHost(Application application) {
        super(application);
    }

    /** Whether the new architecture is on. */
    protected boolean isNewArchEnabled() {
        return false;
    }
}
