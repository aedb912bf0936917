/*
 * Exposes Mobile Keys API operations to JavaScript as a React Native module whose methods each
 * settle a promise. The API instances come from the application object, which must implement
 * MobileKeysApiFactory. configure copies them into fields, and the endpoint and key methods use
 * the stored mobileKeys, so configure must run first. Endpoint operations settle later through
 * MobileKeysCallbackPromise, while key activation, scanning and reader opening settle before
 * returning. Scanning and reader opening fetch the reader controller from the factory on every
 * call instead of using the stored field.
 */
package com.welberen.MobileKeysModule;

import android.util.Log;

import com.assaabloy.mobilekeys.api.EndpointSetupConfiguration;
import com.assaabloy.mobilekeys.api.MobileKey;
import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.MobileKeysCallback;
import com.assaabloy.mobilekeys.api.MobileKeysException;
import com.assaabloy.mobilekeys.api.ReaderConnectionController;
import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.Collections;
import java.util.List;

public class MobileKeysModule extends ReactContextBaseJavaModule implements MobileKeysApiFacade , MobileKeysCallback {


  private static final String TAG = "HotelApp";
  private MobileKeys mobileKeys;
  /**
   * Source of all API instances; the other fields stay null until configure copies them from it.
   */
  private MobileKeysApiFactory mobileKeysApiFactory;
  private ReaderConnectionController readerConnectionController;
  private ScanConfiguration scanConfiguration;
  /**
   * Throws ClassCastException at construction if the application object does not implement
   * MobileKeysApiFactory.
   */
  MobileKeysModule(ReactApplicationContext reactContext) {
    super(reactContext);

    // The application object is expected to provide the Mobile Keys API instances
    this.mobileKeysApiFactory = (MobileKeysApiFactory)reactContext.getApplicationContext();
  }

  /**
   * Must be called from JavaScript before the endpoint or key methods, since they dereference
   * mobileKeys; always resolves true.
   */
  @ReactMethod
  public void configure (Promise promise) {
    Log.d("MobileKeysModule", "__LOG__ configure");

    initializeMobileKeysApi();

    promise.resolve(true);

  }
  private void initializeMobileKeysApi() {
    mobileKeys = mobileKeysApiFactory.getMobileKeys();
    readerConnectionController = mobileKeysApiFactory.getReaderConnectionController();
    scanConfiguration = mobileKeysApiFactory.getScanConfiguration();
  }



  @ReactMethod
  public void setupEndpoint(String setupCode,Promise promise){

    // A builder with no options set gives a default setup configuration.
    EndpointSetupConfiguration config = new EndpointSetupConfiguration.Builder().build();
    // The promise settles later, when the API reports the transaction result to the callback
    // wrapper.
    mobileKeys.endpointSetup(new MobileKeysCallbackPromise(promise), setupCode, config);

  }

  @ReactMethod
  public void unregisterEndpoint (Promise promise) {
    mobileKeys.unregisterEndpoint(new MobileKeysCallbackPromise(promise));

  }

  @ReactMethod
  public void updateEndpoint(Promise promise){
      mobileKeys.endpointUpdate(new MobileKeysCallbackPromise(promise));
  }

  /**
   * A listing failure counts as no keys, because getKeys returns an empty list then.
   */
  private boolean hasKeys() {
    return !getKeys().isEmpty();
  }

  @ReactMethod
  public void isEndpointSetup(Promise promise){
      try {

          promise.resolve(mobileKeys.isEndpointSetupComplete());
      } catch (MobileKeysException e) {

          Log.e(TAG, "__LOG__ isEndpointSetUpComplete() error", e);
          // Rejects with a fixed message; the exception detail goes only to the log.
          promise.reject("@isEndpointSetup", "Setup End point failed");
      }
  }

    /**
     * Picks the last listed key, so with three keys it activates index 2; rejects if listing fails
     * or yields no keys.
     */
    @ReactMethod
    public void activateKey(Promise promise) {

    List<MobileKey> keys = getKeys();
    if (!keys.isEmpty()) {
      // Activate the most recently listed key
      MobileKey key = keys.get(keys.size() - 1);

      try {
          mobileKeys.activateKey(key);
          promise.resolve(true);

      } catch (MobileKeysException e) {
        Log.e(TAG, "__LOG__ activateKey() error", e);

          promise.reject("@activateKey", e);
      }
    }
    else{

        promise.reject("@activateKey", "Key is not activated");


    }
  }

  @ReactMethod
    public void scanReader(Promise promise) {

    Log.d(TAG, "Starting BLE service and enabling HCE");

    // A failed key listing also counts as no keys and rejects here, before HCE is touched.
    if(!hasKeys()) {
      promise.reject("@scanReader","No keys - stopped scanning");
      return;
    }

    // Fetched from the factory on each call, not from the field set by configure.
    final ReaderConnectionController readerConnectionController = mobileKeysApiFactory.getReaderConnectionController();

    readerConnectionController.enableHce();

    readerConnectionController.startScanning();

      // Resolves right after scanning starts; it does not wait for any reader to be found.
      promise.resolve(true);
  }


    @ReactMethod
    private void stopScanning(Promise promise) {
    Log.d(TAG, "Stop scanning and disable HCE");

    ReaderConnectionController readerConnectionController = mobileKeysApiFactory.getReaderConnectionController();
    // Undoes scanReader in reverse order: scanning stops before HCE is disabled.
    readerConnectionController.stopScanning();

    readerConnectionController.disableHce();

      promise.resolve(true);
  }

  @ReactMethod
  private void openClosestReader(Promise promise) {

    ReaderConnectionController readerConnectionController = mobileKeysApiFactory.getReaderConnectionController();
    // Early exit when no readers are known at all; the loop below covers readers that are present
    // but out of range, rejecting with the same message.
    if(readerConnectionController.countReaders() == 0) {
      promise.reject("@openClosestReader","No reader in range");
      return;
    }
    // Pick the first reader that is in range for an application specific opening
    Reader readerInRange = null;
    List<Reader> readers = readerConnectionController.listReaders();
    for(int i = 0; i < readers.size(); ++i) {
      Reader reader = readers.get(i);
      // Only application-specific opening range counts, and the first match in list order wins; no
      // distance comparison is made here.
      if(reader.isInRange(OpeningType.APPLICATION_SPECIFIC)) {
        readerInRange = reader;
        break;
      }

    }

    if(readerInRange != null) {
      readerConnectionController.openReader(readerInRange, OpeningType.APPLICATION_SPECIFIC);
        promise.resolve(true);
    }
    else {
        promise.reject("@openClosestReader","No reader in range");
    }


  }


  @Override
  public void onEndpointSetUpComplete() {
    Log.e(TAG, "__LOG__ onEndpointSetUpComplete()");

  }

  @Override
  public void endpointNotPersonalized() {

    Log.e(TAG, "__LOG__ endpointNotPersonalized()");
  }

  @Override
  public boolean isEndpointSetUpComplete() {
    // Starts as false, so a failed query is reported as setup not complete.
    boolean result = false;
    try {
      result = mobileKeys.isEndpointSetupComplete();
    } catch (MobileKeysException e) {


      Log.e(TAG, "__LOG__ isEndpointSetUpComplete() error", e);
    }
    return result;
  }

  @Override
  public void onStartUpComplete() {
    Log.d(TAG, "__LOG__ Application onStartUpComplete()");
  }

  @Override
  public void handleMobileKeysTransactionCompleted() {
    Log.d(TAG, "handleMobileKeysTransactionCompleted");

  }

  @Override
  public void handleMobileKeysTransactionFailed(MobileKeysException e) {
    // Logs the error code along with the exception; the failure goes no further.
    Log.d(TAG, "Failed updating endpoint: " + e.getErrorCode(), e);


  }
  @Override
  public MobileKeys getMobileKeys() {
    // Asks the factory on each call, unlike the next two getters, which return the fields and give
    // null before configure.
    return mobileKeysApiFactory.getMobileKeys();
  }
  @Override
  public ReaderConnectionController getReaderConnectionController() {
    return readerConnectionController;
  }
  @Override
  public ScanConfiguration getScanConfiguration() {
    return scanConfiguration;
  }


  private List<MobileKey> getKeys() {
    List<MobileKey> keys = null;

    try {
      keys = mobileKeys.listMobileKeys();
    } catch (MobileKeysException e) {
      Log.e(TAG, "Failed to list keys", e);
    }



    // Never returns null: a failed or null listing becomes an immutable empty list.
    return keys == null ? Collections.emptyList() : keys;
  }


  // Bridges a Mobile Keys transaction result to a React Native promise
  private static class MobileKeysCallbackPromise implements MobileKeysCallback {

    /**
     * Each endpoint call creates its own wrapper, so every promise belongs to exactly one
     * transaction.
     */
    private Promise promise;
      private MobileKeysCallbackPromise(Promise promise) {
      this.promise = promise;
    }

    @Override
    public void handleMobileKeysTransactionCompleted() {
      promise.resolve(true);
    }

    @Override
    public void handleMobileKeysTransactionFailed(MobileKeysException e) {
        // Passes the exception itself, with no custom code string, unlike the module's other
        // rejections.
        promise.reject(e);
    }
  }
  @Override
  public String getName() {
      // JavaScript reaches this module through NativeModules under this name.
      return "MobileKeysModule";
  }


}
