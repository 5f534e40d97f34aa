/*
 * Holds the fully qualified view-model class name as a mutable static string.
 */
package com.privorio.charger_schedules.redesign.add_edit;

public final class ScheduleAddEditBinderName {
  public static String className = "com.privorio.charger_schedules.redesign.add_edit.SchedulesAddEditViewModel";
}
