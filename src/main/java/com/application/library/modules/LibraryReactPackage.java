/*
 * Registers this library's native modules with React Native. createNativeModules builds a fresh
 * list of twelve modules, each given the same application context, and createViewManagers adds no
 * views.
 */
package com.application.library.modules;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LibraryReactPackage implements ReactPackage {
  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    // A new list and new module instances are made on each call, so each React context gets its
    // own modules rather than shared ones.
    List<NativeModule> nativeModules = new ArrayList<>();
    nativeModules.add(new BundlesModule(reactContext));
    nativeModules.add(new DeviceIdModule(reactContext));
    nativeModules.add(new EmulatorDetectorModule(reactContext));
    nativeModules.add(new AdColonyPartnerModule(reactContext));
    nativeModules.add(new PersonalyPartnerModule(reactContext));
    nativeModules.add(new IdfaModule(reactContext));
    nativeModules.add(new AppPositionWidgetModule(reactContext));
    nativeModules.add(new AppSessionWidgetModule(reactContext));
    nativeModules.add(new OverlaySettingsModule(reactContext));
    nativeModules.add(new SplashManagerModule(reactContext));
    nativeModules.add(new SignatureModule(reactContext));
    nativeModules.add(new VpnConnectionModule(reactContext));
    return nativeModules;
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    // No custom views are exposed, so the shared immutable empty list is enough.
    return Collections.emptyList();
  }
}
