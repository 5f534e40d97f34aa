/*
 * Sealed set of UI events: start, close click, selection of one suggested schedule carrying its
 * whole UI model, and the add request.
 */
package schedule.suggested

import app.viewmodel.UiEvent

sealed class SuggestedSchedulesEvent : UiEvent {
    data object OnStart : SuggestedSchedulesEvent()
    data object OnCloseIconClicked : SuggestedSchedulesEvent()
    data class OnScheduleSelected(val suggestedSchedule: SuggestedSchedulesUiModel) :
        SuggestedSchedulesEvent()

    data object OnAddSchedulesClicked : SuggestedSchedulesEvent()
}
