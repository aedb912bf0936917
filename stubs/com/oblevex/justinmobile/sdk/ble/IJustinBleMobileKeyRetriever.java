// Stand-in for the BLE lock SDK, which no registry serves (README.md): kept in memory.
package com.oblevex.justinmobile.sdk.ble;

import com.oblevex.justinmobile.sdk.model.MobileKey;

public interface IJustinBleMobileKeyRetriever {
  MobileKey retrieve();
}
