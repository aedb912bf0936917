// Stand-in for the Mobile Keys SDK, which no registry serves (README.md): kept in memory.
package com.assaabloy.mobilekeys.api;

public class EndpointSetupConfiguration {
  public static class Builder {
    public EndpointSetupConfiguration build() {
      return new EndpointSetupConfiguration();
    }
  }
}
