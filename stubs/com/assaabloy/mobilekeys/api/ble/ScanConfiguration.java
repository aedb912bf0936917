// Stand-in for the Mobile Keys SDK, which no registry serves (README.md): kept in memory.
package com.assaabloy.mobilekeys.api.ble;

/**
 * Holds scan settings in memory for the app to read back; the builder writes straight into one
 * instance and build() returns that same instance, so setter calls made after build() still change
 * it.
 */
public class ScanConfiguration {
  private final OpeningTrigger[] openingTriggers;
  private final int lockServiceCode;
  private RssiSensitivity rssiSensitivity;
  private ScanMode scanMode;
  private boolean connectingToReaderStopsScanning;
  private BluetoothMode bluetoothMode;
  private boolean allowBackgroundScanning;

  private ScanConfiguration(OpeningTrigger[] openingTriggers, int lockServiceCode) {
    this.openingTriggers = openingTriggers;
    this.lockServiceCode = lockServiceCode;
  }

  public OpeningTrigger[] getOpeningTriggers() {
    return openingTriggers;
  }

  public int getLockServiceCode() {
    return lockServiceCode;
  }

  public RssiSensitivity getRssiSensitivity() {
    return rssiSensitivity;
  }

  public ScanMode getScanMode() {
    return scanMode;
  }

  public boolean isConnectingToReaderStopsScanning() {
    return connectingToReaderStopsScanning;
  }

  public BluetoothMode getBluetoothMode() {
    return bluetoothMode;
  }

  public boolean isAllowBackgroundScanning() {
    return allowBackgroundScanning;
  }

  public static class Builder {
    private final ScanConfiguration configuration;

    public Builder(OpeningTrigger[] openingTriggers, int lockServiceCode) {
      configuration = new ScanConfiguration(openingTriggers, lockServiceCode);
    }

    public Builder setRssiSensitivity(RssiSensitivity rssiSensitivity) {
      configuration.rssiSensitivity = rssiSensitivity;
      return this;
    }

    public Builder setScanMode(ScanMode scanMode) {
      configuration.scanMode = scanMode;
      return this;
    }

    public Builder setConnectingToReaderStopsScanning(boolean connectingToReaderStopsScanning) {
      configuration.connectingToReaderStopsScanning = connectingToReaderStopsScanning;
      return this;
    }

    /** Every phone here supports the mode asked for. */
    public Builder setBluetoothModeIfSupported(BluetoothMode bluetoothMode) {
      configuration.bluetoothMode = bluetoothMode;
      return this;
    }

    public Builder setAllowBackgroundScanning(boolean allowBackgroundScanning) {
      configuration.allowBackgroundScanning = allowBackgroundScanning;
      return this;
    }

    public ScanConfiguration build() {
      return configuration;
    }
  }
}
