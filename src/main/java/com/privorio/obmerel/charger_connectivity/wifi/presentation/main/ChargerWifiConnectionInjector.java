package com.privorio.obmerel.charger_connectivity.wifi.presentation.main;

/**
 * The base activity casts generatedComponent()'s result to this type.
 */
public interface ChargerWifiConnectionInjector {
  void inject(ChargerWifiConnectionActivity quabeRoActivity);
}
