/*
 * Contract the activity component implements so the base class can inject
 * ChargerStatisticsActivity.
 */
package com.privorio.charger_sessions.presentation;

public interface ChargerStatisticsInjector {
  void inject(ChargerStatisticsActivity activity);
}
