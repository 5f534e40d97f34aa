/*
 * Lists the inputs the schedule list screen sends as UiEvent values: a start signal, clicks,
 * toggles, and notices that a schedule was added, modified or removed. Events about one schedule
 * identify it by its Int id rather than carrying the model.
 */
package com.privorio.charger_schedules.list.presentation

import app.viewmodel.UiEvent

sealed interface ScheduleListEvent: UiEvent {
    data object OnStart: ScheduleListEvent
    data object OnBackClick: ScheduleListEvent
    data object OnChargeInfoClick: ScheduleListEvent
    data object OnRenroVelClick: ScheduleListEvent
    data object OnTryAgainClick : ScheduleListEvent
    data object OnAddScheduleClick : ScheduleListEvent
    data object OnAddScheduleEmptyScreenClick : ScheduleListEvent
    data object OnTimezoneUpdateClicked : ScheduleListEvent
    /**
     * checked is the requested enabled state for the schedule with that id.
     */
    data class OnScheduleEnableToggleChecked(val scheduleId: Int, val checked: Boolean) : ScheduleListEvent
    data class OnScheduleDelete(val scheduleId: Int) : ScheduleListEvent
    data class OnScheduleClick(val scheduleId: Int) : ScheduleListEvent
    data object OnScheduleAdded : ScheduleListEvent
    data object OnScheduleModified : ScheduleListEvent
    data object OnScheduleRemoved : ScheduleListEvent
}
