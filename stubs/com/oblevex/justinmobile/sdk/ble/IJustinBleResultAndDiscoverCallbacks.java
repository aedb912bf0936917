// Stand-in for the BLE lock SDK, which no registry serves (README.md): kept in memory.
package com.oblevex.justinmobile.sdk.ble;

import com.oblevex.justinmobile.sdk.exceptions.JustinException;
import com.oblevex.justinmobile.sdk.model.Result;

public interface IJustinBleResultAndDiscoverCallbacks {
  void onPeripheralFound();

  void onSuccess(Result result);

  void onFailure(JustinException e);
}
