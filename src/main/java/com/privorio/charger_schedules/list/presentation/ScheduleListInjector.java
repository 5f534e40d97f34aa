/*
 * Contract the activity component implements so the base class can inject ScheduleListActivity.
 */
package com.privorio.charger_schedules.list.presentation;

public interface ScheduleListInjector {
  void inject(ScheduleListActivity activity);
}
