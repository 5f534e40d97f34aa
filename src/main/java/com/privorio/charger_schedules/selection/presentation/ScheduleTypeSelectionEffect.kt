/*
 * One-off navigation requests from the type-selection view model: the NavigateToNew variants carry
 * whether any schedules were found, while NavigateToAddSchedule carries only a discharge flag and
 * is sent when the remote config flag is off.
 */
package com.privorio.charger_schedules.selection.presentation

import app.viewmodel.UiEffect

sealed interface ScheduleTypeSelectionEffect : UiEffect {
    data object NavigateBack : ScheduleTypeSelectionEffect
    data object NavigateBackWithResult : ScheduleTypeSelectionEffect
    data class NavigateToAddSchedule(val isDischarge: Boolean) : ScheduleTypeSelectionEffect
    data object NavigateToEnableV2H : ScheduleTypeSelectionEffect
    data object NavigateToBelbeVioInfo : ScheduleTypeSelectionEffect
    data class NavigateToNewAddDischargingSchedule(val hasSchedules: Boolean) : ScheduleTypeSelectionEffect
    data class NavigateToNewAddChargingSchedule(val hasSchedules: Boolean) : ScheduleTypeSelectionEffect
}
