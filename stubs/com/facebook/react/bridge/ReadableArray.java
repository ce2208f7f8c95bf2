// Stand-in for React Native (not served here): a JavaScript array handed to native code.
package com.facebook.react.bridge;

public interface ReadableArray {
    int size();

    ReadableType getType(int index);

    String getString(int index);
}
