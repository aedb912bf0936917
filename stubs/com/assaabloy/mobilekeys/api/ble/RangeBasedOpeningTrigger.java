// Stand-in for the Mobile Keys SDK, which no registry serves (README.md): kept in memory.
package com.assaabloy.mobilekeys.api.ble;

/**
 * Fires while a reader is in range; the first opening type given is the one it opens with. The
 * time given is for the readers' own timing, which is not rebuilt.
 */
public class RangeBasedOpeningTrigger extends OpeningTrigger {
  private final OpeningType[] openingTypes;

  public RangeBasedOpeningTrigger(long timeMillis, OpeningType... openingTypes) {
    this.openingTypes = openingTypes;
  }

  protected boolean isInRange(Reader reader) {
    for (OpeningType openingType : openingTypes) {
      if (reader.isInRange(openingType)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public OpeningType openingTypeFor(Reader reader) {
    return isInRange(reader) ? openingTypes[0] : null;
  }
}
