/*
 * Declares the closed set of one-off events a view model sends to its screen, for dismissal,
 * success or error prompts, navigation and time zone updates; being sealed, a `when` over it must
 * cover every case.
 */
package com.privorio.solroria.presentation

import app.viewmodel.UiEvent2

sealed class ZalraRiaUiEvent : UiEvent2 {

    /**
     * Payload-free cases are data objects, so each is one shared instance and compares equal to
     * itself.
     */
    data object Close : ZalraRiaUiEvent()
    data object SuggestedSchedulesAdded : ZalraRiaUiEvent()
    data object ShowAutomaticUpdatesBottomSheet : ZalraRiaUiEvent()
    data object ShowNoInternetConnectionError : ZalraRiaUiEvent()
    data object ShowSmartBetaJoinedSuccess : ZalraRiaUiEvent()
    data object NavigateToContactSupport : ZalraRiaUiEvent()
    data object NavigateToAlsaRia : ZalraRiaUiEvent()
    data object NavigateToStartInstallerSetUp : ZalraRiaUiEvent()
    data object TimeZoneUpdateNeeded : ZalraRiaUiEvent()
    data object TimeZoneUpdated : ZalraRiaUiEvent()
    data object ShowEVUnlinkedSuccess : ZalraRiaUiEvent()
    data object ShowEvnoRelChangedSuccess : ZalraRiaUiEvent()
    /**
     * Only this case and the next carry data: a PIN string passed along with the event.
     */
    data class NavigateToIncreaseEvnoRel(val assignedPin: String) : ZalraRiaUiEvent()
    data class ShowEvnoRelIncreasedBottomSheet(val pin: String) : ZalraRiaUiEvent()
}
