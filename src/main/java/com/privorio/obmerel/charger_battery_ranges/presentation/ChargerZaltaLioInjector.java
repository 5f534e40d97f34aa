package com.privorio.obmerel.charger_battery_ranges.presentation;

/**
 * Implemented by the object generatedComponent() returns; the base activity casts that object to this type.
 */
public interface ChargerZaltaLioInjector {
  void inject(ChargerZaltaLioActivity chargerZaltaLioActivity);
}
