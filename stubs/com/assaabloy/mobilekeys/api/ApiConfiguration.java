// Stand-in for the Mobile Keys SDK, which no registry serves (README.md): kept in memory.
package com.assaabloy.mobilekeys.api;

import com.assaabloy.mobilekeys.api.hce.NfcConfiguration;

public class ApiConfiguration {
  private String applicationId;
  private String applicationDescription;
  private NfcConfiguration nfcConfiguration;

  public static class Builder {
    private final ApiConfiguration configuration = new ApiConfiguration();

    public Builder setApplicationId(String applicationId) {
      configuration.applicationId = applicationId;
      return this;
    }

    public Builder setApplicationDescription(String applicationDescription) {
      configuration.applicationDescription = applicationDescription;
      return this;
    }

    public Builder setNfcParameters(NfcConfiguration nfcConfiguration) {
      configuration.nfcConfiguration = nfcConfiguration;
      return this;
    }

    public ApiConfiguration build() {
      return configuration;
    }
  }
}
