// Stand-in for Expo's ApplicationLifecycleDispatcher: Expo's Android library is Kotlin that needs
// Expo's Gradle plugin, its generated package list and native code, so it is not built here.
package expo.modules;

import android.app.Application;
import android.content.res.Configuration;

/**
 * Hands the application's lifecycle on to the listeners of the linked Expo modules; no Expo module
 * is linked in this app, so there is no listener to call.
 */
public class ApplicationLifecycleDispatcher {
  public static void onApplicationCreate(Application application) {
  }

  public static void onConfigurationChanged(Application application, Configuration newConfig) {
  }
}
