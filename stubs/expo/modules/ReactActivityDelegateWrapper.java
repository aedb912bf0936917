// Stand-in for Expo's ReactActivityDelegateWrapper: Expo's Android library is Kotlin that needs
// Expo's Gradle plugin, its generated package list and native code, so it is not built here.
package expo.modules;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.modules.core.PermissionListener;

/**
 * Hands every call that ReactActivity makes on to the app's own delegate; with no Expo module
 * linked there is no lifecycle listener to add, whatever the architecture.
 */
public class ReactActivityDelegateWrapper extends ReactActivityDelegate {
  private static final Class<?>[] NONE = new Class<?>[0];
  private final ReactActivityDelegate delegate;

  /**
   * Public calls below go straight to the delegate; the superclass only gets the delegate's
   * component name.
   */
  public ReactActivityDelegateWrapper(ReactActivity activity, boolean isNewArchitectureEnabled, ReactActivityDelegate delegate) {
    super(activity, delegate.getMainComponentName());
    this.delegate = delegate;
  }

  /**
   * Java lets a subclass call a protected member only through its own type, so protected ones on
   * the delegate go through reflection; unchecked exceptions they throw come back as they were.
   */
  private Object call(String name, Class<?>[] types, Object... args) {
    return Delegation.call(ReactActivityDelegate.class, delegate, name, types, args);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    call("onCreate", new Class<?>[]{Bundle.class}, savedInstanceState);
  }

  @Override
  protected void loadApp(String appKey) {
    call("loadApp", new Class<?>[]{String.class}, appKey);
  }

  @Override
  protected void onResume() {
    call("onResume", NONE);
  }

  @Override
  protected void onPause() {
    call("onPause", NONE);
  }

  @Override
  protected void onDestroy() {
    call("onDestroy", NONE);
  }

  @Override
  protected ReactNativeHost getReactNativeHost() {
    return (ReactNativeHost) call("getReactNativeHost", NONE);
  }

  @Override
  public ReactInstanceManager getReactInstanceManager() {
    return delegate.getReactInstanceManager();
  }

  @Override
  public String getMainComponentName() {
    return delegate.getMainComponentName();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    delegate.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    return delegate.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    return delegate.onKeyUp(keyCode, event);
  }

  @Override
  public boolean onKeyLongPress(int keyCode, KeyEvent event) {
    return delegate.onKeyLongPress(keyCode, event);
  }

  @Override
  public boolean onBackPressed() {
    return delegate.onBackPressed();
  }

  @Override
  public boolean onNewIntent(Intent intent) {
    return delegate.onNewIntent(intent);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    delegate.onWindowFocusChanged(hasFocus);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    delegate.onConfigurationChanged(newConfig);
  }

  @Override
  public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
    delegate.requestPermissions(permissions, requestCode, listener);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    delegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }
}
