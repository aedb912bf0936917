// Stand-in for the BLE lock SDK, which no registry serves (README.md): kept in memory.
package com.oblevex.justinmobile.sdk.exceptions;

public class JustinException extends Exception {
  public static final int NO_LOCK_IN_RANGE = 1;
  public static final int INVALID_KEY = 2;
  private final int errorCode;

  public JustinException(String message, int errorCode) {
    super(message);
    this.errorCode = errorCode;
  }

  public int getErrorCode() {
    return errorCode;
  }
}
