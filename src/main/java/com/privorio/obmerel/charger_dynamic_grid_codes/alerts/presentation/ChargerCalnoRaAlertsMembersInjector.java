/*
 * Sets the activity's presenter field directly from the dependency passed in, with no null check.
 */
package com.privorio.obmerel.charger_dynamic_grid_codes.alerts.presentation;

public final class ChargerCalnoRaAlertsMembersInjector {
  public static void injectDependency(ChargerCalnoRaAlertsActivity instance,
      ChargerCalnoRaAlertsPresenter dependency) {
    instance.presenter = dependency;
  }


}
