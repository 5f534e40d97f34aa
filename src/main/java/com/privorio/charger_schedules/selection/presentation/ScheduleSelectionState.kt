/*
 * Models the schedule-selection screen as either loading or enabled, with three flags that all
 * default to false and drive what is shown.
 */
package com.privorio.charger_schedules.selection.presentation

import app.viewmodel.ViewState

sealed class ScheduleSelectionState : ViewState {
    data class EnabledState(
        val dischargeScheduleButtonEnabled: Boolean = false,
        val enableV2HMessageVisible: Boolean = false,
        val v2HNotConfiguredMessageVisible: Boolean = false
    ) : ScheduleSelectionState()

    data object LoadingState : ScheduleSelectionState()
}
