/*
 * Holds the list screen's state in one data class whose defaults describe the first render:
 * loading, schedules null rather than empty, no error, and the charge toolbar.
 */
package com.privorio.charger_schedules.list.presentation

import app.schedule.ScheduleUIModel
import app.viewmodel.ViewState
import com.google.common.collect.ImmutableList

data class ScheduleListViewState(
    val schedules: ImmutableList<ScheduleUIModel>? = null,
    val hasError : Boolean = false,
    val hasNoSchedules : Boolean = false,
    val isLoading : Boolean = true,
    val isMaxSchedulesReached : Boolean = false,
    val toolbarInfo : ToolbarMode = ToolbarMode.CHARGE,
    val showTimezoneMissMatch : Boolean = false,
    val isBiDiCharger: Boolean = false
): ViewState
