package com.privorio.obmerel.charger_connectivity.gsm.presentation.main;

/**
 * The base activity casts Z3()'s result to this type.
 */
public interface ChargerPriveRioInjector {
  void inject(ChargerPriveRioActivity quabeRoActivity);
}
