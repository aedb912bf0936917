// Stand-in for the Mobile Keys SDK, which no registry serves (README.md): kept in memory.
package com.assaabloy.mobilekeys.api;

import com.assaabloy.mobilekeys.api.ble.OpeningTrigger;
import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * HCE and reader scanning. The door readers are devices and are not rebuilt: placeReader puts one
 * near the phone; while scanning, the opening triggers of the scan configuration may open it.
 */
public class ReaderConnectionController {
  private final ScanConfiguration scanConfiguration;
  private final List<Reader> readersNearby = new ArrayList<>();
  private boolean hceEnabled;
  private boolean scanning;

  ReaderConnectionController(ScanConfiguration scanConfiguration) {
    this.scanConfiguration = scanConfiguration;
  }

  public ScanConfiguration getScanConfiguration() {
    return scanConfiguration;
  }

  /** The device's side: a reader near the phone, in range for these opening types. */
  public Reader placeReader(OpeningType... inRangeFor) {
    Reader reader = new Reader(inRangeFor);
    readersNearby.add(reader);
    if (scanning) {
      applyOpeningTriggers(reader);
    }
    return reader;
  }

  public void enableHce() {
    hceEnabled = true;
  }

  public void disableHce() {
    hceEnabled = false;
  }

  public boolean isHceEnabled() {
    return hceEnabled;
  }

  public void startScanning() {
    scanning = true;
    for (Reader reader : listReaders()) {
      applyOpeningTriggers(reader);
    }
  }

  public void stopScanning() {
    scanning = false;
  }

  public boolean isScanning() {
    return scanning;
  }

  public int countReaders() {
    return listReaders().size();
  }

  public List<Reader> listReaders() {
    return scanning ? new ArrayList<>(readersNearby) : new ArrayList<>();
  }

  public void openReader(Reader reader, OpeningType openingType) {
    reader.getOpenings().add(openingType);
    if (scanConfiguration.isConnectingToReaderStopsScanning()) {
      stopScanning();
    }
  }

  private void applyOpeningTriggers(Reader reader) {
    for (OpeningTrigger trigger : scanConfiguration.getOpeningTriggers()) {
      OpeningType openingType = trigger.openingTypeFor(reader);
      if (openingType != null) {
        openReader(reader, openingType);
        return;
      }
    }
  }
}
