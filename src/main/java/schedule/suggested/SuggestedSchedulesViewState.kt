/*
 * Screen state is either Loading or a loaded list of schedule UI models plus a saving flag.
 */
package schedule.suggested

import app.viewmodel.ViewState

sealed class SuggestedSchedulesViewState : ViewState {

    data object Loading : SuggestedSchedulesViewState()

    data class SuggestedSchedulesLoaded(
        val schedules: List<SuggestedSchedulesUiModel>,
        val saving: Boolean = false
    ) : SuggestedSchedulesViewState()
}
