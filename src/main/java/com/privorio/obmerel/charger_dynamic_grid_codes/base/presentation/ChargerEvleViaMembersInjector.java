/*
 * Assigns the given presenter directly into the activity's presenter field; null is not rejected.
 */
package com.privorio.obmerel.charger_dynamic_grid_codes.base.presentation;

public final class ChargerEvleViaMembersInjector {
  public static void injectDependency(ChargerEvleViaActivity instance,
      ChargerEvleViaPresenter dependency) {
    instance.presenter = dependency;
  }


}
