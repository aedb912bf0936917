// Stand-in for the Mobile Keys SDK, which no registry serves (README.md): kept in memory.
package com.assaabloy.mobilekeys.api.ble;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A door reader near the phone: the opening types it is in range for, and its openings. */
public class Reader {
  private final List<OpeningType> inRangeFor;
  private final List<OpeningType> openings = new ArrayList<>();

  public Reader(OpeningType... inRangeFor) {
    this.inRangeFor = Arrays.asList(inRangeFor);
  }

  public boolean isInRange(OpeningType openingType) {
    return inRangeFor.contains(openingType);
  }

  public boolean isInProximityRange() {
    return isInRange(OpeningType.PROXIMITY);
  }

  public List<OpeningType> getOpenings() {
    return openings;
  }
}
