/*
 * Sets the activity's presenter field to the given presenter directly, with no null check.
 */
package com.privorio.charger_sessions.presentation;

public final class ChargerStatisticsFieldInjector {
  public static void injectPresenter(ChargerStatisticsActivity instance, ChargerStatisticsPresenter presenter) {
    instance.presenter = presenter;
  }
}
