/*
 * Sealed one-off UI effects: navigate back, report schedules added, or report that none was
 * selected.
 */
package schedule.suggested

import app.viewmodel.UiEffect

sealed interface SuggestedSchedulesEffect : UiEffect {
    data object NavigateBack : SuggestedSchedulesEffect

    data object OnSchedulesAddedSuccessfully : SuggestedSchedulesEffect

    data object OnNoScheduleSelected : SuggestedSchedulesEffect
}
