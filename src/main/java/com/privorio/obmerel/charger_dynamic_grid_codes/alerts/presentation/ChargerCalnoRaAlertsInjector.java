package com.privorio.obmerel.charger_dynamic_grid_codes.alerts.presentation;

/**
 * The base activity casts generatedComponent()'s result to this type.
 */
public interface ChargerCalnoRaAlertsInjector {
  void inject(ChargerCalnoRaAlertsActivity chargerEvleViaAlertActivity);
}
