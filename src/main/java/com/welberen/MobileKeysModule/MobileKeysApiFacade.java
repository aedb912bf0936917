/*
 * Lifecycle hooks and a setup-complete query around Mobile Keys endpoint setup.
 */
package com.welberen.MobileKeysModule;

public interface MobileKeysApiFacade extends MobileKeysApiFactory {

  void onEndpointSetUpComplete();
  void endpointNotPersonalized();


  boolean isEndpointSetUpComplete();

  void onStartUpComplete();
}
