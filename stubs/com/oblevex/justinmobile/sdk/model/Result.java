// Stand-in for the BLE lock SDK, which no registry serves (README.md): kept in memory.
package com.oblevex.justinmobile.sdk.model;

/** The lock's answer to an opening. */
public class Result {
  public static final int ACCESS_GRANTED = 2;
  public static final int ACCESS_REJECTED = 3;
  private final int opResult;

  public Result(int opResult) {
    this.opResult = opResult;
  }

  public int getOpResult() {
    return opResult;
  }
}
