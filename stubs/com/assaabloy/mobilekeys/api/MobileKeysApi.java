// Stand-in for the Mobile Keys SDK, which no registry serves (README.md): kept in memory.
package com.assaabloy.mobilekeys.api;

import android.content.Context;

import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;

/** The API's entry point; each start of the app begins with an endpoint that is not set up. */
public class MobileKeysApi {
  private static final MobileKeysApi INSTANCE = new MobileKeysApi();
  private ApiConfiguration apiConfiguration;
  private MobileKeys mobileKeys;
  private ReaderConnectionController readerConnectionController;

  public static MobileKeysApi getInstance() {
    return INSTANCE;
  }

  public void initialize(Context context, ApiConfiguration apiConfiguration, ScanConfiguration scanConfiguration) {
    this.apiConfiguration = apiConfiguration;
    mobileKeys = new MobileKeys();
    readerConnectionController = new ReaderConnectionController(scanConfiguration);
  }

  public boolean isInitialized() {
    return apiConfiguration != null;
  }

  public MobileKeys getMobileKeys() {
    return mobileKeys;
  }

  public ReaderConnectionController getReaderConnectionController() {
    return readerConnectionController;
  }
}
