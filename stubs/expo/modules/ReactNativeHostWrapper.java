// Stand-in for Expo's ReactNativeHostWrapper: Expo's Android library is Kotlin that needs Expo's
// Gradle plugin, its generated package list and native code, so it is not built here.
package expo.modules;

import android.app.Application;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;

import java.util.List;

/** Hands every call on to the app's own host, so that its packages and settings are what run. */
public class ReactNativeHostWrapper extends ReactNativeHost {
  private static final Class<?>[] NONE = new Class<?>[0];
  private final ReactNativeHost host;

  public ReactNativeHostWrapper(Application application, ReactNativeHost host) {
    super(application);
    this.host = host;
  }

  @Override
  protected ReactInstanceManager createReactInstanceManager() {
    return (ReactInstanceManager) Delegation.call(ReactNativeHost.class, host, "createReactInstanceManager", NONE);
  }

  @Override
  @SuppressWarnings("unchecked")
  protected List<ReactPackage> getPackages() {
    return (List<ReactPackage>) Delegation.call(ReactNativeHost.class, host, "getPackages", NONE);
  }

  @Override
  protected String getJSMainModuleName() {
    return (String) Delegation.call(ReactNativeHost.class, host, "getJSMainModuleName", NONE);
  }

  @Override
  public boolean getUseDeveloperSupport() {
    return host.getUseDeveloperSupport();
  }
}
