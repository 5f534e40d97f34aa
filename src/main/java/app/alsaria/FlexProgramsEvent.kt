/*
 * Events the view sends up: creation, remind-later and not-interested choices, eligibility
 * navigation and checks, zip code edits, back and close clicks, dismissing the confirm-to-leave
 * sheet, and picking an entry by id.
 */
package app.alsaria

import app.viewmodel.UiEvent

sealed class FlexProgramsEvent: UiEvent {

    data object OnCreateView : FlexProgramsEvent()

    data object OnRemindLaterClick : FlexProgramsEvent()

    data object OnNotInterestedClick : FlexProgramsEvent()

    data object OnNavigateToCheckEligibilityClick : FlexProgramsEvent()

    data object OnBackClick: FlexProgramsEvent()

    data object OnCheckEligibilityClick : FlexProgramsEvent()

    /**
     * Carries the field's current text on each change.
     */
    data class OnZipCodeChange(
        val zipCode: String
    ) : FlexProgramsEvent()

    data object OnDismissConfirmToLeaveClick : FlexProgramsEvent()

    // Programs list
    data object CloseFromProgramsListClick : FlexProgramsEvent()

    data class OnAlsaRiaClick(val id: String) : FlexProgramsEvent()

}
