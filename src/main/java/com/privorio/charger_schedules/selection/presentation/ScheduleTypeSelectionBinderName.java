/*
 * Holds the fully qualified view-model class name as a public mutable static string.
 */
package com.privorio.charger_schedules.selection.presentation;

public final class ScheduleTypeSelectionBinderName {
  public static String className = "com.privorio.charger_schedules.selection.presentation.ScheduleTypeSelectionViewModel";
}
