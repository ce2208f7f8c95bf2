// Stand-in for React Native (not served here): the JavaScript promise a module settles.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(String code);

    void reject(String code, String message);
}
