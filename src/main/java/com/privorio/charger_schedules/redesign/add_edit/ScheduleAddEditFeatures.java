/*
 * Feature check that always returns true, with no condition.
 */
package com.privorio.charger_schedules.redesign.add_edit;

public final class ScheduleAddEditFeatures {
  public static boolean isEnabled() {
    return true;
  }
}
