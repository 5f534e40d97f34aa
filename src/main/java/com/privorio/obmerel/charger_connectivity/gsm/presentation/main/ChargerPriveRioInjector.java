package com.privorio.obmerel.charger_connectivity.gsm.presentation.main;

/**
 * The base activity casts generatedComponent()'s result to this type.
 */
public interface ChargerPriveRioInjector {
  void inject(ChargerPriveRioActivity quabeRoActivity);
}
