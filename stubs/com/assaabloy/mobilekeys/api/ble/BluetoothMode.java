// Stand-in for the Mobile Keys SDK, which no registry serves (README.md): kept in memory.
package com.assaabloy.mobilekeys.api.ble;

public enum BluetoothMode {
  DUAL
}
