// Stand-in for React Native (not served here): the delegate with the new-architecture options,
// which this stand-in has no use for.
package com.facebook.react.defaults;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;

public class DefaultReactActivityDelegate extends ReactActivityDelegate {
    public DefaultReactActivityDelegate(ReactActivity activity, String mainComponentName,
                                        boolean fabricEnabled, boolean concurrentRootEnabled) {
        super(activity, mainComponentName);
    }
}
