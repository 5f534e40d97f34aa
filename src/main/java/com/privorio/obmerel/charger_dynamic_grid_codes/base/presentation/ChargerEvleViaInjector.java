package com.privorio.obmerel.charger_dynamic_grid_codes.base.presentation;

/**
 * The base activity casts generatedComponent()'s result to this type.
 */
public interface ChargerEvleViaInjector {
  void inject(ChargerEvleViaActivity chargerEvleViaActivity);
}
