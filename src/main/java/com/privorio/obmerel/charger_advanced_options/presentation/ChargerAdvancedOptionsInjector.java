package com.privorio.obmerel.charger_advanced_options.presentation;

/**
 * Implemented by the object generatedComponent() returns; the base activity casts it to this interface.
 */
public interface ChargerAdvancedOptionsInjector {
  void inject(ChargerAdvancedOptionsActivity chargerAdvancedOptionsActivity);
}
