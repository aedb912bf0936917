// Stand-in for the Mobile Keys SDK, which no registry serves (README.md): kept in memory.
package com.assaabloy.mobilekeys.api;

public interface MobileKeysCallback {
  void handleMobileKeysTransactionCompleted();

  void handleMobileKeysTransactionFailed(MobileKeysException e);
}
