/*
 * Contract the activity component implements so the base class can inject
 * SchedulesAddEditComposeActivity.
 */
package com.privorio.charger_schedules.redesign.add_edit;

public interface ScheduleAddEditInjector {
  void inject(SchedulesAddEditComposeActivity activity);
}
