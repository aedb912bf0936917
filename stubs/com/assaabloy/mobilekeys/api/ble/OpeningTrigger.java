// Stand-in for the Mobile Keys SDK, which no registry serves (README.md): kept in memory.
package com.assaabloy.mobilekeys.api.ble;

/** Decides when a scanned reader is opened without the app asking. */
public abstract class OpeningTrigger {
  /** The opening type to open the reader with now, or null while the trigger does not fire. */
  public abstract OpeningType openingTypeFor(Reader reader);
}
