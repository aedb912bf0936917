// Stand-in for the Mobile Keys SDK, which no registry serves (README.md): kept in memory.
package com.assaabloy.mobilekeys.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The endpoint on this phone. The credential server is not rebuilt: issueInvitationCode lets a
 * caller act as the hotel's system, and the invitations it issued are kept here.
 */
public class MobileKeys {
  private static final Map<String, List<String>> INVITATIONS = new HashMap<>();
  private List<String> issuedKeys;
  private final List<MobileKey> keys = new ArrayList<>();

  /** The hotel's side: issues a one-time invitation code that carries these keys. */
  public static synchronized String issueInvitationCode(String... keyIdentifiers) {
    String code = UUID.randomUUID().toString();
    INVITATIONS.put(code, Arrays.asList(keyIdentifiers));
    return code;
  }

  public void endpointSetup(MobileKeysCallback callback, String invitationCode, EndpointSetupConfiguration configuration) {
    List<String> carried;
    synchronized (MobileKeys.class) {
      carried = INVITATIONS.remove(invitationCode);
    }
    if (carried == null) {
      callback.handleMobileKeysTransactionFailed(new MobileKeysException("INVALID_INVITATION_CODE", "Invitation code was not issued: " + invitationCode));
      return;
    }
    issuedKeys = carried;
    callback.handleMobileKeysTransactionCompleted();
  }

  /** Brings down the keys issued to this endpoint. */
  public void endpointUpdate(MobileKeysCallback callback) {
    if (issuedKeys == null) {
      callback.handleMobileKeysTransactionFailed(new MobileKeysException("ENDPOINT_NOT_SETUP", "Endpoint is not set up"));
      return;
    }
    keys.clear();
    for (String identifier : issuedKeys) {
      keys.add(new MobileKey(identifier));
    }
    callback.handleMobileKeysTransactionCompleted();
  }

  public void unregisterEndpoint(MobileKeysCallback callback) {
    issuedKeys = null;
    keys.clear();
    callback.handleMobileKeysTransactionCompleted();
  }

  public boolean isEndpointSetupComplete() throws MobileKeysException {
    return issuedKeys != null;
  }

  public List<MobileKey> listMobileKeys() throws MobileKeysException {
    return new ArrayList<>(keys);
  }

  public void activateKey(MobileKey key) throws MobileKeysException {
    if (!keys.contains(key)) {
      throw new MobileKeysException("KEY_NOT_FOUND", "Key is not on this endpoint");
    }
    key.activate();
  }
}
