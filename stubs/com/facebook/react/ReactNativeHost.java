// Stand-in for React Native (not served here): the host that builds the React context and the
// native modules of every package once, as React Native's instance manager does.
package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ReactNativeHost {
    private final Application application;
    private final Map<String, NativeModule> modules = new HashMap<>();
    private ReactApplicationContext reactContext;

    protected ReactNativeHost(Application application) {
        this.application = application;
    }

    /** Whether developer support is on. */
    public abstract boolean getUseDeveloperSupport();

    /** The JavaScript bundle's main module. */
    protected String getJSMainModuleName() {
        return "index.android";
    }

    protected abstract List<ReactPackage> getPackages();

    public ReactApplicationContext getReactContext() {
        if (reactContext == null) {
            reactContext = new ReactApplicationContext(application);
            for (ReactPackage reactPackage : getPackages()) {
                for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
                    modules.put(module.getName(), module);
                }
            }
        }
        return reactContext;
    }

    /** The module JavaScript reaches under this name, or null. */
    public NativeModule getModule(String name) {
        getReactContext();
        return modules.get(name);
    }
}
