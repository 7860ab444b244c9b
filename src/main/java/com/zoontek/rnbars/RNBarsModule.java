/*
 * Exposes two JavaScript-callable methods under the module name "RNBars". Each passes the bar
 * style string and the current activity to RNBarsModuleImpl, which logs and ignores the call when
 * there is no activity.
 */
package com.zoontek.rnbars;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = RNBarsModule.NAME)
public class RNBarsModule extends ReactContextBaseJavaModule {
  static final String NAME = "RNBars";

  public RNBarsModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @NonNull
  @Override
  public String getName() {
    return NAME;
  }

  @ReactMethod
  public void setNavigationBarStyle(String barStyle) {
    // getCurrentActivity() can be null, for example while the app is in the background. The impl
    // handles that case.
    RNBarsModuleImpl.setNavigationBarStyle(getCurrentActivity(), barStyle);
  }

  @ReactMethod
  public void setStatusBarStyle(String barStyle) {
    RNBarsModuleImpl.setStatusBarStyle(getCurrentActivity(), barStyle);
  }
}
