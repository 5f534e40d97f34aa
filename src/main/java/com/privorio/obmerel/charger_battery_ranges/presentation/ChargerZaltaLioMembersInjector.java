/*
 * Assigns a presenter straight into the activity's presenter field, with no check for null.
 */
package com.privorio.obmerel.charger_battery_ranges.presentation;

public final class ChargerZaltaLioMembersInjector {
  public static void injectDependency(ChargerZaltaLioActivity instance,
      ChargerZaltaLioPresenter dependency) {
    instance.presenter = dependency;
  }


}
