/*
 * Drives MobileKeysModule exactly as JavaScript would through JsCaller, then checks the effects
 * directly on the app's MobileKeys and ReaderConnectionController. Every test starts from a module
 * whose configure call has resolved true. Enrolment uses MobileKeys.issueInvitationCode to mint a
 * code carrying the given key identifiers. Door readers are put near the phone with placeReader,
 * so the tests control which readers are in range and for which opening types.
 */
package com.welberen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.assaabloy.mobilekeys.api.MobileKey;
import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.MobileKeysException;
import com.assaabloy.mobilekeys.api.ReaderConnectionController;
import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.Reader;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.soloader.SoLoader;
import com.welberen.MobileKeysModule.MobileKeysModule;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The door-key flow, through the MobileKeysModule that the app's packages create. */
@RunWith(RobolectricTestRunner.class)
public class MobileKeysModuleTest {
  /**
   * JsCaller.call returns the promise method's name followed by its arguments, so resolve(true)
   * reads as this list; List.equals compares it element by element with the ArrayList that call
   * returns.
   */
  private static final List<Object> RESOLVED_TRUE = Arrays.asList("resolve", true);

  @BeforeClass
  public static void useSoLoaderTestMode() {
    SoLoader.setInTestMode();
  }

  private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
  /**
   * Replaced before every test by configure.
   */
  private MobileKeysModule module;

  @Before
  public void configure() throws Exception {
    // Finds the first MobileKeysModule among the modules the app's packages create on a new
    // context.
    module = JsCaller.module(new ReactApplicationContext(app), MobileKeysModule.class);
    // configure takes only a promise, so JsCaller passes the promise as its sole argument.
    assertEquals(RESOLVED_TRUE, JsCaller.call(module, "configure"));
  }

  /**
   * Reads keys from the app's MobileKeys rather than through the module, so these checks do not
   * rely on what the module reports.
   */
  private List<String> keyIdentifiers() throws MobileKeysException {
    List<String> identifiers = new ArrayList<>();
    for (MobileKey key : app.getMobileKeys().listMobileKeys()) {
      identifiers.add(key.getIdentifier());
    }
    return identifiers;
  }

  /**
   * Both steps are needed: setupEndpoint consumes the invitation, and the keys show up in
   * listMobileKeys only after updateEndpoint.
   */
  private void enrolWithKeys(String... keys) throws Exception {
    assertEquals(RESOLVED_TRUE, JsCaller.call(module, "setupEndpoint", MobileKeys.issueInvitationCode(keys)));
    assertEquals(RESOLVED_TRUE, JsCaller.call(module, "updateEndpoint"));
  }

  @Test
  public void enrolmentSetsUpUpdatesAndUnregistersTheEndpoint() throws Exception {
    // Before enrolment the module resolves false rather than rejecting.
    assertEquals(Arrays.asList("resolve", false), JsCaller.call(module, "isEndpointSetup"));
    enrolWithKeys("room-101", "spa");
    assertEquals(RESOLVED_TRUE, JsCaller.call(module, "isEndpointSetup"));
    // Keys are listed in the order in which they were issued.
    assertEquals(Arrays.asList("room-101", "spa"), keyIdentifiers());

    // Unregistering clears both the setup state and every key.
    assertEquals(RESOLVED_TRUE, JsCaller.call(module, "unregisterEndpoint"));
    assertEquals(Arrays.asList("resolve", false), JsCaller.call(module, "isEndpointSetup"));
    assertEquals(Collections.emptyList(), keyIdentifiers());
  }

  @Test
  public void enrolmentRejectsACodeNeverIssued() throws Exception {
    // This string never came from issueInvitationCode, so setup fails.
    List<Object> settled = JsCaller.call(module, "setupEndpoint", "never-issued");
    assertEquals("reject", settled.get(0));
    // The module rejects with the MobileKeysException itself as the second value, keeping its
    // error code readable.
    assertEquals("INVALID_INVITATION_CODE", ((MobileKeysException) settled.get(1)).getErrorCode());
    // A failed setup leaves the endpoint not set up.
    assertEquals(Arrays.asList("resolve", false), JsCaller.call(module, "isEndpointSetup"));
  }

  @Test
  public void activateKeyActivatesTheLastListedKey() throws Exception {
    // With no keys, the module rejects with the code @activateKey and this message.
    assertEquals(Arrays.asList("reject", "@activateKey", "Key is not activated"), JsCaller.call(module, "activateKey"));
    enrolWithKeys("room-101", "room-102");
    assertEquals(RESOLVED_TRUE, JsCaller.call(module, "activateKey"));
    // Read again after activation so that the keys' activated state is checked.
    List<MobileKey> keys = app.getMobileKeys().listMobileKeys();
    // Of room-101 and room-102, only room-102 at index 1, the last listed key, is activated.
    assertFalse(keys.get(0).isActivated());
    assertTrue(keys.get(1).isActivated());
  }

  @Test
  public void scanReaderNeedsKeysAndStopScanningStopsIt() throws Exception {
    ReaderConnectionController controller = app.getReaderConnectionController();
    // Without keys, the module rejects instead of starting a scan, and the next line confirms
    // scanning stayed off.
    assertEquals(Arrays.asList("reject", "@scanReader", "No keys - stopped scanning"), JsCaller.call(module, "scanReader"));
    assertFalse(controller.isScanning());

    enrolWithKeys("room-101");
    assertEquals(RESOLVED_TRUE, JsCaller.call(module, "scanReader"));
    // scanReader turns on both reader scanning and HCE.
    assertTrue(controller.isScanning() && controller.isHceEnabled());
    assertEquals(RESOLVED_TRUE, JsCaller.call(module, "stopScanning"));
    // With ||, either one still running fails the test.
    assertFalse(controller.isScanning() || controller.isHceEnabled());
  }

  @Test
  public void proximityTriggerOpensAReaderInEnhancedProximityRange() throws Exception {
    enrolWithKeys("room-101");
    // The result is not checked; this call only has to start the scan so that readers placed
    // afterwards meet the opening triggers.
    JsCaller.call(module, "scanReader");
    Reader far = app.getReaderConnectionController().placeReader(OpeningType.APPLICATION_SPECIFIC);
    Reader near = app.getReaderConnectionController().placeReader(OpeningType.PROXIMITY_ENHANCED);
    // The reader in range only for APPLICATION_SPECIFIC never fires the trigger, while the one in
    // range for PROXIMITY_ENHANCED is opened once with PROXIMITY.
    assertEquals(Collections.emptyList(), far.getOpenings());
    assertEquals(Arrays.asList(OpeningType.PROXIMITY), near.getOpenings());
  }

  @Test
  public void openClosestReaderOpensTheFirstReaderInRange() throws Exception {
    List<Object> noReader = Arrays.asList("reject", "@openClosestReader", "No reader in range");
    enrolWithKeys("room-101");
    JsCaller.call(module, "scanReader");
    // Scanning with no readers nearby rejects.
    assertEquals(noReader, JsCaller.call(module, "openClosestReader"));

    ReaderConnectionController controller = app.getReaderConnectionController();
    // A reader given no opening types is in range for nothing, so the call still rejects.
    Reader outOfRange = controller.placeReader();
    assertEquals(noReader, JsCaller.call(module, "openClosestReader"));

    Reader first = controller.placeReader(OpeningType.APPLICATION_SPECIFIC);
    Reader second = controller.placeReader(OpeningType.APPLICATION_SPECIFIC);
    // With two readers in range for APPLICATION_SPECIFIC, only the first one placed is opened,
    // once; the second and the out-of-range reader stay unopened.
    assertEquals(RESOLVED_TRUE, JsCaller.call(module, "openClosestReader"));
    assertEquals(Collections.emptyList(), outOfRange.getOpenings());
    assertEquals(Arrays.asList(OpeningType.APPLICATION_SPECIFIC), first.getOpenings());
    assertEquals(Collections.emptyList(), second.getOpenings());
  }
}
