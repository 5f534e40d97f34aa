/*
 * Lists the user actions that the schedule add/edit screen reports as UiEvents. Because the
 * interface is sealed, a handler can match the events exhaustively in a when expression. OnStart
 * carries the edit mode, an optional existing schedule and a source string to set up the screen.
 * The other events cover the time range, repeat frequency, day selection, power and
 * energy-transfer limits, and the save and close actions of the max-current sheet.
 */
package com.privorio.charger_schedules.redesign.add_edit

import app.viewmodel.UiEvent
import com.privorio.charger_schedules.add_edit.presentation.ScheduleUI

sealed interface ScheduleAddEditEvent: UiEvent {
    data class OnStart(
        val type: ScheduleEditMode,
        val scheduleUI: ScheduleUI?,
        val source: String
    ): ScheduleAddEditEvent
    data object OnDeleteButtonClicked: ScheduleAddEditEvent
    data class OnTimeChanged(
        val startTime: String,
        val endTime: String
    ): ScheduleAddEditEvent
    data object OnPowerLimitClicked: ScheduleAddEditEvent
    data class OnMaxCurrentValueChange(val current: Int): ScheduleAddEditEvent
    data class OnFilterWeekClicked(val selected: Boolean) : ScheduleAddEditEvent
    data class OnFilterEveryDayClicked(val selected: Boolean) : ScheduleAddEditEvent
    data class OnFilterWeekendsClicked(val selected: Boolean) : ScheduleAddEditEvent
    data class OnFrequencySelected(val frequency: RepeatMode): ScheduleAddEditEvent
    data class OnOneShotDayClicked(val day: Weekday): ScheduleAddEditEvent
    data class OnPowerLimitCheckedChange(val checked: Boolean): ScheduleAddEditEvent
    data object OnInfoIconClicked: ScheduleAddEditEvent
    data class OnEnergyTransferCheckedChange(val checked: Boolean): ScheduleAddEditEvent
    /**
     * The limit arrives as raw text, so any parsing or validation falls to whoever handles the
     * event.
     */
    data class OnEnergyTransferLimitChange(val limit: String): ScheduleAddEditEvent
    data class OnDayClicked(
        val index: Int,
        val selected: Boolean
    ): ScheduleAddEditEvent

    data object OnSaveButtonClicked: ScheduleAddEditEvent
    data object OnCloseIconClicked: ScheduleAddEditEvent
    data object OnMaxCurrentSaveButtonClicked: ScheduleAddEditEvent
    data object OnMaxCurrentCloseClicked: ScheduleAddEditEvent

}
