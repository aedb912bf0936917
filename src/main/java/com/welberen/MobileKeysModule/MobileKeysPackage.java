/*
 * Each call to createNativeModules builds a new MobileKeysModule on the context it is given, so
 * two React contexts never share one module instance.
 */
package com.welberen.MobileKeysModule;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registers MobileKeysModule with React Native; it has no view managers.
 */
public class MobileKeysPackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    List<NativeModule> modules = new ArrayList<>();
    modules.add(new MobileKeysModule(reactContext));
    return modules;
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    // Collections.emptyList is immutable, so a caller that adds to this result gets
    // UnsupportedOperationException.
    return Collections.emptyList();
  }
}
