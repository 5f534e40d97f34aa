/*
 * Static setter that writes the given presenter directly into the activity's presenter field.
 */
package com.privorio.obmerel.charger_advanced_options.presentation;

public final class ChargerAdvancedOptionsActivityInjector {
  public static void injectPresenter(ChargerAdvancedOptionsActivity instance,
      ChargerAdvancedOptionsPresenter presenter) {
    instance.presenter = presenter;
  }
}
