package com.welberen;

import android.content.Context;

import com.facebook.react.ReactInstanceManager;

/**
 * Flipper setup hook; does nothing in this build.
 */
public class ReactNativeFlipper {
  /**
   * Left empty, so the call from MainApplication.onCreate does nothing.
   */
  public static void initializeFlipper(Context context, ReactInstanceManager reactInstanceManager) {
  }
}
