/*
 * Defines the closed set of outputs the schedule list screen can emit as UiEffect values:
 * navigation requests, screens to open, and error or confirmation messages. Because the interface
 * is sealed, a when over it can be exhaustive without an else branch.
 */
package com.privorio.charger_schedules.list.presentation

import app.viewmodel.UiEffect
import com.privorio.charger_schedules.add_edit.presentation.ScheduleUI
import com.privorio.charger_schedules.redesign.add_edit.ScheduleEditMode

sealed interface ScheduleListEffect: UiEffect {
    data object NavigateBack : ScheduleListEffect
    data object NavigateToAddSchedule : ScheduleListEffect
    data object NavigateToScheduleType : ScheduleListEffect
    data object OpenChargeInfo : ScheduleListEffect
    data object OpenRenroVel : ScheduleListEffect
    data object OpenTimezoneSelection : ScheduleListEffect
    data object ShowDeleteError : ScheduleListEffect
    data object ShowEnableDisableError : ScheduleListEffect
    data object ShowScheduleAddedMessage : ScheduleListEffect
    data object ShowScheduleEditedMessage : ScheduleListEffect
    data object ShowScheduleRemovedMessage : ScheduleListEffect
    /**
     * Carries the ScheduleUI of the chosen schedule as its payload.
     */
    data class NavigateToEditSchedule(val scheduleUI: ScheduleUI) : ScheduleListEffect
    /**
     * hasSchedules is the only data passed with this add request.
     */
    data class NavigateToNewAddSchedule(val hasSchedules: Boolean) : ScheduleListEffect
    /**
     * Pairs the schedule with a ScheduleEditMode, unlike NavigateToEditSchedule, which carries
     * only the schedule.
     */
    data class NavigateToNewEditSchedule(
        val scheduleUI: ScheduleUI,
        val type: ScheduleEditMode
    ) : ScheduleListEffect
}
