// Stand-in for the Mobile Keys SDK, which no registry serves (README.md): kept in memory.
package com.assaabloy.mobilekeys.api.hce;

public class NfcConfiguration {
  public static class Builder {
    public NfcConfiguration build() {
      return new NfcConfiguration();
    }
  }
}
