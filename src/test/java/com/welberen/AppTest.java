/*
 * Checks the whole app under Robolectric, each test starting from the MainApplication that
 * Robolectric creates from the manifest for that test. The tests cover the scan settings fixed at
 * startup, the order in which packages reach React Native, broadcast delivery, the launcher screen
 * and its root view, the constants handed to JavaScript, and the shared trust manager. The
 * class-level SoLoader switch must run before any test touches React Native.
 */
package com.welberen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ViewGroup;

import com.ReactNativeBlobUtil.ReactNativeBlobUtilPackage;
import com.ReactNativeBlobUtil.ReactNativeBlobUtilUtils;
import com.assaabloy.mobilekeys.api.ble.BluetoothMode;
import com.assaabloy.mobilekeys.api.ble.RssiSensitivity;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;
import com.assaabloy.mobilekeys.api.ble.ScanMode;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.soloader.SoLoader;
import com.reactnativeultimateconfig.UltimateConfigModule;
import com.reactnativeultimateconfig.UltimateConfigPackage;
import com.welberen.MobileKeysModule.MobileKeysPackage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.net.ssl.X509TrustManager;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  /** A self-signed certificate that no system trusts. */
  private static final String UNTRUSTED = "MIIBQDCB6KADAgECAgkA14hS/KZmtxowCgYIKoZIzj0EAwIwFDESMBAGA1UEAxMJdW50cnVzdGVkMCAXDTI2MTIxODAwMTg1N1oYDzIxMjYxMTI0MDAxODU3WjAUMRIwEAYDVQQDEwl1bnRydXN0ZWQwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAASHB3DqRvIF7iERmNdHsyKaZrmXkDG8EJ0/4mgsVDt5TXoGzFiEmPDjvuBgJCzqKJMmoiUkbItOkWxfKA3rvIaxoyEwHzAdBgNVHQ4EFgQUbMvV/kWV9C10kRiJlmF3Urwt6MowCgYIKoZIzj0EAwIDRwAwRAIgU5p6sJZIYUjHmep7V0WitvSc44bBn6S7nLevjsH0Ke8CIHLS8D3W+qb2NPaeRE5/jZlQ0TOWFuGft9RktYtfeFle";

  /**
   * Runs once, before the first test and before anything can load React Native's native libraries.
   */
  @BeforeClass
  public static void useSoLoaderTestMode() {
    SoLoader.setInTestMode();
  }

  /**
   * JUnit builds a new test instance per test method, so this field always holds the application
   * of the current test; the cast fails if the manifest names another application class.
   */
  private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

  @Test
  public void appStartSetsUpMobileKeysAndRegistersEveryPackage() {
    // These asserts pin the scan settings the app sets at startup, so a change to any of them
    // there needs the matching change here.
    ScanConfiguration scan = app.getScanConfiguration();
    assertEquals(9, scan.getLockServiceCode());
    assertEquals(RssiSensitivity.HIGH, scan.getRssiSensitivity());
    assertEquals(ScanMode.OPTIMIZE_PERFORMANCE, scan.getScanMode());
    assertEquals(BluetoothMode.DUAL, scan.getBluetoothMode());
    assertTrue(scan.isAllowBackgroundScanning());
    assertFalse(scan.isConnectingToReaderStopsScanning());

    // Comparing classes rather than instances keeps the check independent of how packages
    // implement equals.
    List<Class<?>> packages = new ArrayList<>();
    // The order here is the order in which the host handed packages to the instance manager.
    for (ReactPackage reactPackage : app.getReactNativeHost().getReactInstanceManager().getPackages()) {
      packages.add(reactPackage.getClass());
    }
    // React Native puts its CoreModulesPackage first.
    assertEquals(Arrays.asList(MainReactPackage.class, ReactNativeBlobUtilPackage.class, UltimateConfigPackage.class,
        ObleVexPackage.class, MobileKeysPackage.class), packages.subList(1, packages.size()));
  }

  @Test
  public void registeredReceiverGetsBroadcasts() {
    List<String> received = new ArrayList<>();
    // The anonymous receiver writes into the local list, which is why it must be effectively
    // final.
    app.registerReceiver(new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        received.add(intent.getAction());
      }
    }, new IntentFilter("com.welberen.PING"));
    app.sendBroadcast(new Intent("com.welberen.PING"));
    // Robolectric queues the broadcast on the main looper; without running the looper idle,
    // received would still be empty at the assert.
    ShadowLooper.idleMainLooper();
    assertEquals(Arrays.asList("com.welberen.PING"), received);
  }

  @Test
  public void launcherOpensReactRootViewForWelberen() {
    // Resolves the activity the manifest marks as launcher; a null here would fail at the next
    // line with NullPointerException.
    Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
    // setup drives the activity through create, start, resume and becoming visible.
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
    // Destroys and rebuilds the activity as on a configuration change, so the root view is checked
    // after re-creation.
    controller.recreate();
    ViewGroup content = controller.get().findViewById(android.R.id.content);
    // The first child of the content view must be the ReactRootView, and its component name must
    // be exactly welberen.
    assertEquals("welberen", ((ReactRootView) content.getChildAt(0)).getJSModuleName());
  }

  @Test
  public void ultimateConfigGivesBuildConfigValuesToJs() {
    // JsCaller.module throws AssertionError when no package creates an UltimateConfigModule.
    Map<String, Object> constants = JsCaller.module(new ReactApplicationContext(app), UltimateConfigModule.class).getConstants();
    assertEquals("prod", constants.get("ENV"));
    assertEquals("SunLife", constants.get("APP_NAME"));
    assertEquals(BuildConfig.API_URL, constants.get("API_URL"));
    // __RNUC_KEYS holds comma-separated key names, so three names would require exactly three
    // constants: every key reaches JavaScript and nothing extra does.
    assertEquals(BuildConfig.__RNUC_KEYS.split(",").length, constants.size());
  }

  @Test
  public void sharedTrustManagerChecksChainsWithTheSystem() throws Exception {
    // A static field, so every user of the library shares this one trust manager.
    X509TrustManager trustManager = ReactNativeBlobUtilUtils.sharedTrustManager;
    // The Base64 text is decoded to bytes and parsed as one X.509 certificate.
    X509Certificate untrusted = (X509Certificate) CertificateFactory.getInstance("X.509")
        .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(UNTRUSTED)));
    // A chain made only of this certificate has no path to a root the system trusts, so
    // checkServerTrusted must throw; ECDHE_ECDSA is passed as the auth type.
    assertThrows(CertificateException.class, () -> trustManager.checkServerTrusted(new X509Certificate[]{untrusted}, "ECDHE_ECDSA"));
    // A non-empty issuer list shows the manager is backed by the system's roots rather than an
    // empty set.
    assertTrue(trustManager.getAcceptedIssuers().length > 0);
  }
}
