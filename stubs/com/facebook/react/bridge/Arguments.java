// Stand-in for React Native (not served here): makes arrays for JavaScript.
package com.facebook.react.bridge;

import java.util.Collections;

public final class Arguments {
    public static WritableArray createArray() {
        return new JavaOnlyArray(Collections.emptyList());
    }
}
