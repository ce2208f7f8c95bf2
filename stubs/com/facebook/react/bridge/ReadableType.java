// Stand-in for React Native (not served here): the JavaScript type of an array element.
package com.facebook.react.bridge;

public enum ReadableType {
    Null, Boolean, Number, String, Map, Array
}
