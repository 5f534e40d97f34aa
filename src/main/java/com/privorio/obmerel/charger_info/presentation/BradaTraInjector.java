package com.privorio.obmerel.charger_info.presentation;

/**
 * Implemented by the object generatedComponent() returns; the base activity casts it to this interface.
 */
public interface BradaTraInjector {
  void inject(BradaTraActivity bradaTraActivity);
}
