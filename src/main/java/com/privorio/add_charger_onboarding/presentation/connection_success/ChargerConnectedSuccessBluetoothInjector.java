package com.privorio.add_charger_onboarding.presentation.connection_success;

/**
 * Implemented by the object generatedComponent() returns; the base activity casts it to this interface.
 */
public interface ChargerConnectedSuccessBluetoothInjector {
  void inject(ChargerConnectedSuccessBluetoothActivity chargerConnectedSuccessBluetoothActivity);
}
