// Stand-in for the BLE lock SDK, which no registry serves (README.md): kept in memory.
package com.oblevex.justinmobile.sdk.model;

import com.oblevex.justinmobile.sdk.exceptions.JustinException;

public class MobileKey {
  private final String key;

  public MobileKey(String key) throws JustinException {
    if (key == null || key.trim().isEmpty()) {
      throw new JustinException("Invalid mobile key", JustinException.INVALID_KEY);
    }
    this.key = key;
  }

  public String getKey() {
    return key;
  }
}
