/*
 * One-off effects the add/edit schedule screen emits as UiEffect values: save and delete errors,
 * success results (edit and delete carry the affected schedule id), a no-days warning, and
 * requests for a sheet, an info screen or back navigation.
 */
package com.privorio.charger_schedules.redesign.add_edit

import app.schedules2.ChargingState
import app.viewmodel.UiEffect

sealed interface ScheduleAddEditEffect : UiEffect {
    /**
     * Both fields are nullable, so the sheet can be requested without known ranges or a current
     * value.
     */
    data class ShowMaxCurrentSheet(val maxCurrentRanges: IntRange?, val current: Int?): ScheduleAddEditEffect
    data object OnSavingScheduleError : ScheduleAddEditEffect
    data object OnDeleteScheduleError : ScheduleAddEditEffect
    data class OnScheduleEditedSuccessfully(val scheduleId: Int) : ScheduleAddEditEffect
    data object OnScheduleSavedSuccessfully : ScheduleAddEditEffect
    data class OnScheduleDeletedSuccessfully(val scheduleId: Int) : ScheduleAddEditEffect
    data object OnNoDaysSelected : ScheduleAddEditEffect
    data class OpenInfoScreen(val type: ChargingState) : ScheduleAddEditEffect
    data object NavigateBack : ScheduleAddEditEffect
}
