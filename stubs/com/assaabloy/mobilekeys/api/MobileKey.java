// Stand-in for the Mobile Keys SDK, which no registry serves (README.md): kept in memory.
package com.assaabloy.mobilekeys.api;

/** A key that the credential server issued to this endpoint. */
public class MobileKey {
  private final String identifier;
  private boolean activated;

  MobileKey(String identifier) {
    this.identifier = identifier;
  }

  public String getIdentifier() {
    return identifier;
  }

  public boolean isActivated() {
    return activated;
  }

  void activate() {
    activated = true;
  }
}
