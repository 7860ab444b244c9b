/*
 * Supplies RNBarsModule to React Native lazily, by name. getModule builds a new module only for
 * "RNBars" and returns null for any other name. The info provider describes that single module as
 * a regular bridge module: it does not override an existing module, is not created eagerly,
 * reports constants, and is neither a C++ module nor a TurboModule.
 */
package com.zoontek.rnbars;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.TurboReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.module.model.ReactModuleInfoProvider;

import java.util.HashMap;
import java.util.Map;

public class RNBarsPackage extends TurboReactPackage {
  @Nullable
  @Override
  public NativeModule getModule(String name, @NonNull ReactApplicationContext reactContext) {
    // The name comes from React Native's module lookup and is matched exactly.
    if (name.equals(RNBarsModule.NAME)) {
      return new RNBarsModule(reactContext);
    }

    return null;
  }

  @Override
  @SuppressWarnings("unchecked")
  public ReactModuleInfoProvider getReactModuleInfoProvider() {
    // A new map is built on each call and holds only the RNBars entry.
    return () -> {
      final Map<String, ReactModuleInfo> moduleInfos = new HashMap<>();

      moduleInfos.put(
          RNBarsModule.NAME,
          new ReactModuleInfo(
              RNBarsModule.NAME,
              RNBarsModule.NAME,
              false, // canOverrideExistingModule
              false, // needsEagerInit
              true, // hasConstants
              false, // isCxxModule
              false // isTurboModule
          ));

      return moduleInfos;
    };
  }
}
