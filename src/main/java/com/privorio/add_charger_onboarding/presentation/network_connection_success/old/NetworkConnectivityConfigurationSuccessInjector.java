package com.privorio.add_charger_onboarding.presentation.network_connection_success.old;

/**
 * Implemented by the object generatedComponent() returns; the base activity casts it to this interface.
 */
public interface NetworkConnectivityConfigurationSuccessInjector {
  void inject(NetworkConnectivityConfigurationSuccessActivity networkConnectivityConfigurationSuccessActivity);
}
