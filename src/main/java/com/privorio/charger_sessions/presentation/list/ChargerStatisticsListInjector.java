/*
 * Contract the activity component implements so the base class can inject
 * ChargerStatisticsListActivity.
 */
package com.privorio.charger_sessions.presentation.list;

public interface ChargerStatisticsListInjector {
  void inject(ChargerStatisticsListActivity activity);
}
