/*
 * Feature check that always returns true, with no condition.
 */
package com.privorio.charger_schedules.selection.presentation;

public final class ScheduleTypeSelectionFeatures {
  public static boolean isEnabled() {
    return true;
  }
}
