// Stand-in for the BLE lock SDK, which no registry serves (README.md): kept in memory.
package com.oblevex.justinmobile.sdk.common;

public class LockOpeningParams {
  private int openingMode;

  public static class Builder {
    private final LockOpeningParams params = new LockOpeningParams();

    public Builder setOpeningMode(int openingMode) {
      params.openingMode = openingMode;
      return this;
    }

    public LockOpeningParams build() {
      return params;
    }
  }
}
