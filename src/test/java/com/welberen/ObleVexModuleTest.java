/*
 * Puts MainActivity on screen and resumes a React context on it, so that ObleVexModule has an
 * activity to request permissions from. The tests then call startOpening as JavaScript does and
 * read its outcome only from toasts. JustinBle.lockInRange and lockOutOfRange set up the lock that
 * the next call will find.
 */
package com.welberen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.soloader.SoLoader;
import com.oblevex.justinmobile.sdk.ble.JustinBle;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

/** Opening a lock through the ObleVexModule that the app's packages create, with MainActivity on screen. */
@RunWith(RobolectricTestRunner.class)
public class ObleVexModuleTest {
  @BeforeClass
  public static void useSoLoaderTestMode() {
    SoLoader.setInTestMode();
  }

  private MainActivity activity;
  private ObleVexModule module;

  @Before
  public void openMainScreen() {
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
    // Makes the activity the context's current activity; the permission request in the tests needs
    // one.
    context.onHostResume(activity);
    module = JsCaller.module(context, ObleVexModule.class);
  }

  /** Calls startOpening as JavaScript does; returns the text of the last toast it showed. */
  private String openWith(String key) throws Exception {
    // The settled list is ignored; startOpening reports only through toasts.
    JsCaller.call(module, "startOpening", key);
    // Null when no toast has been shown yet in this test.
    return ShadowToast.getTextOfLatestToast();
  }

  private void grantBluetooth() {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BLUETOOTH);
  }

  /**
   * The two runtime Bluetooth permissions that startOpening asks for.
   */
  private static final String[] BLUETOOTH = {Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};

  @Test
  public void startOpeningAsksForBluetoothFirstAndThenOpensTheLock() throws Exception {
    JustinBle.lockInRange("key-101");
    // Without the permissions, startOpening shows no toast and instead requests both permissions
    // with request code 100.
    assertNull(openWith("key-101"));
    PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
    assertEquals(100, request.requestCode);
    assertArrayEquals(BLUETOOTH, request.requestedPermissions);

    grantBluetooth();
    // Once granted, the same call opens the lock and toasts Peripheral found and then Access
    // granted, which is two toasts in all, since the first call showed none.
    assertEquals("Access granted", openWith("key-101"));
    assertTrue(ShadowToast.showedToast("Peripheral found"));
    assertEquals(2, ShadowToast.shownToastCount());
  }

  @Test
  public void startOpeningToastsRefusedKeysMissingLocksAndBadKeys() throws Exception {
    grantBluetooth();
    JustinBle.lockInRange("key-101");
    // A key the lock in range does not accept is refused.
    assertEquals("Access rejected", openWith("key-999"));
    JustinBle.lockOutOfRange();
    // No lock is in range.
    assertEquals("Error: No lock in range", openWith("key-101"));
    // An empty key ends in the caught-error toast, with this exact text.
    assertEquals("Catch Invalid mobile key 2 Invalid mobile key", openWith(""));
  }
}
