/*
 * Supplies the shared Mobile Keys instances; MobileKeysModule casts the application object to this
 * type to get them.
 */
package com.welberen.MobileKeysModule;

import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.ReaderConnectionController;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;

public interface MobileKeysApiFactory {
  MobileKeys getMobileKeys();

  ReaderConnectionController getReaderConnectionController();

  ScanConfiguration getScanConfiguration();

}
