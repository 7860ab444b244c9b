package com.zoontek.rnbars;

import android.app.Activity;

/**
 * Utility class to initialise bars (status and navigation) style outside of React Native.
 */
public abstract class RNBars {
  /**
   * Only "dark-content" selects dark icons; any other value, or null, gives light ones.
   */
  public static void init(Activity activity, String barStyle) {
    RNBarsModuleImpl.init(activity, "dark-content".equals(barStyle), true);
  }
}
