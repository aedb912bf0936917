/*
 * Hosts the JavaScript root component in one Android activity, and wraps the React delegate it
 * builds so Expo modules also receive the activity's lifecycle callbacks.
 */
package com.welberen;

import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint;
import com.facebook.react.defaults.DefaultReactActivityDelegate;

import expo.modules.ReactActivityDelegateWrapper;

public class MainActivity extends ReactActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Passing null instead of savedInstanceState means saved view state is never restored, so
    // after recreation the UI always starts fresh from JavaScript.
    super.onCreate(null);
  }

  @Override
  protected ReactActivityDelegate createReactActivityDelegate() {
       return new ReactActivityDelegateWrapper(
      this, 
      BuildConfig.IS_NEW_ARCHITECTURE_ENABLED,
      new DefaultReactActivityDelegate(
          this,
          getMainComponentName(),
          DefaultNewArchitectureEntryPoint.getFabricEnabled(), // fabricEnabled
          DefaultNewArchitectureEntryPoint.getConcurrentReactEnabled() // concurrentRootEnabled
          ));
  }

  @Override
  protected String getMainComponentName() {
    return "welberen";
  }
}
