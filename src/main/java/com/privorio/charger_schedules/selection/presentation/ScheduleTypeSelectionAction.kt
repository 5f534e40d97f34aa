/*
 * User and lifecycle events fed to ScheduleTypeSelectionViewModel.handleAction: OnStart and
 * OnV2HSaveSuccess rerun the availability check, OnScheduleAdded returns with a result, and each
 * remaining action sends a navigation effect.
 */
package com.privorio.charger_schedules.selection.presentation

import app.viewmodel.UiEvent

sealed interface ScheduleTypeSelectionAction : UiEvent {
    data object OnStart : ScheduleTypeSelectionAction
    data object OnCloseIconClicked : ScheduleTypeSelectionAction
    data object OnInfoIconClicked : ScheduleTypeSelectionAction
    data object OnEnableV2HClicked : ScheduleTypeSelectionAction
    data object OnDischargingMenuItemClicked : ScheduleTypeSelectionAction
    data object OnCustomMenuItemClicked : ScheduleTypeSelectionAction
    data object OnScheduleAdded : ScheduleTypeSelectionAction
    data object OnV2HSaveSuccess : ScheduleTypeSelectionAction
}
