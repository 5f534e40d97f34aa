/*
 * Sets the list activity's presenter field to the given presenter directly, with no null check or
 * other logic.
 */
package com.privorio.charger_sessions.presentation.list;

public final class ChargerStatisticsListFieldInjector {
  public static void injectPresenter(ChargerStatisticsListActivity instance,
      ChargerStatisticsListPresenter presenter) {
    instance.presenter = presenter;
  }
}
