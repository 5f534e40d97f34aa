/*
 * Holds the fully qualified view-model class name as a mutable static string.
 */
package com.privorio.charger_schedules.list.presentation;

public final class ScheduleListBinderName {
  public static String className = "com.privorio.charger_schedules.list.presentation.ScheduleListViewModel";
}
