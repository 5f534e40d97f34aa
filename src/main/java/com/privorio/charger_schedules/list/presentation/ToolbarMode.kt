/*
 * Selects between two toolbar variants; ScheduleListViewState defaults to CHARGE.
 */
package com.privorio.charger_schedules.list.presentation

enum class ToolbarMode {
    DISCHARGE,
    CHARGE
}
