/*
 * Feature check that always returns true, with no condition.
 */
package com.privorio.charger_schedules.list.presentation;

public final class ScheduleListFeatures {
  public static boolean isEnabled() {
    return true;
  }
}
