package com.welberen;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.soloader.SoLoader;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host here, as README.md says: Robolectric creates MainApplication from the
 * manifest and the launcher intent opens the main screen. Prints what the screen holds and the
 * native modules that the packages of the app's React instance manager provide.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
  public static void main(String[] args) {
    Result result = JUnitCore.runClasses(Start.class);
    result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  /** React Native's native libraries cannot load on a desktop JVM (README.md). */
  @BeforeClass
  public static void useSoLoaderTestMode() {
    SoLoader.setInTestMode();
  }

  @Test
  public void start() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    Class<? extends Activity> screen = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
    Activity activity = Robolectric.buildActivity(screen, launcher).setup().get();
    ReactRootView rootView = (ReactRootView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    System.out.println("application: " + app.getClass().getName());
    System.out.println("screen: " + activity.getClass().getName());
    System.out.println("content: " + rootView.getClass().getName() + " for component \"" + rootView.getJSModuleName() + "\"");
    System.out.println("native modules:");
    for (Object module : JsCaller.modules(new ReactApplicationContext(app))) {
      System.out.println("  " + (module instanceof NativeModule ? ((NativeModule) module).getName() : module));
    }
  }
}
