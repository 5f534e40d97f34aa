/*
 * Contract the activity component implements so the base class can inject
 * ScheduleTypeSelectionActivity.
 */
package com.privorio.charger_schedules.selection.presentation;

public interface ScheduleTypeSelectionInjector {
  void inject(ScheduleTypeSelectionActivity activity);
}
