/*
 * Holds the same fully qualified view-model class name as a public mutable static string.
 */
package com.privorio.charger_schedules.selection.presentation;

public final class ScheduleTypeSelectionComponentName {
  public static String className = "com.privorio.charger_schedules.selection.presentation.ScheduleTypeSelectionViewModel";
}
