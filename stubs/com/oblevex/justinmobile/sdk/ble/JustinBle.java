// Stand-in for the BLE lock SDK, which no registry serves (README.md): kept in memory.
package com.oblevex.justinmobile.sdk.ble;

import android.content.Context;

import com.oblevex.justinmobile.sdk.common.LockOpeningParams;
import com.oblevex.justinmobile.sdk.exceptions.JustinException;
import com.oblevex.justinmobile.sdk.model.MobileKey;
import com.oblevex.justinmobile.sdk.model.Result;

import java.util.Arrays;
import java.util.List;

/**
 * Opens the lock in range with a mobile key. The lock is a device and is not rebuilt: lockInRange
 * places one near the phone together with the keys it accepts.
 */
public class JustinBle {
  private static JustinBle instance;
  private static List<String> acceptedKeys;

  private JustinBle() {
  }

  public static synchronized JustinBle getInstance(Context context) {
    if (instance == null) {
      instance = new JustinBle();
    }
    return instance;
  }

  /** The device's side: a lock comes in range and accepts these keys. */
  public static void lockInRange(String... keys) {
    acceptedKeys = Arrays.asList(keys);
  }

  /** The device's side: no lock is in range any more. */
  public static void lockOutOfRange() {
    acceptedKeys = null;
  }

  public void startOpening(IJustinBleMobileKeyRetriever retriever, IJustinBleResultAndDiscoverCallbacks callbacks, LockOpeningParams params) {
    List<String> accepted = acceptedKeys;
    if (accepted == null) {
      callbacks.onFailure(new JustinException("No lock in range", JustinException.NO_LOCK_IN_RANGE));
      return;
    }
    callbacks.onPeripheralFound();
    boolean granted = accepted.contains(retriever.retrieve().getKey());
    callbacks.onSuccess(new Result(granted ? Result.ACCESS_GRANTED : Result.ACCESS_REJECTED));
  }
}
