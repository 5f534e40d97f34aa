/*
 * Lists the user events the ZalraRia screen can send: lifecycle changes, back press, results of
 * the time-zone, smart-beta, EV-unlink and schedule flows, and banner or button clicks.
 */
package com.privorio.solroria.presentation

import app.viewmodel.UiEvent

sealed interface ZalraRiaEvent : UiEvent {
    data object OnCreate : ZalraRiaEvent
    data object OnVisible : ZalraRiaEvent
    data object OnGone : ZalraRiaEvent
    data object OnBackPressed : ZalraRiaEvent
    data object OnTimeZoneUpdateCancelled : ZalraRiaEvent
    data object OnTimeZoneUpdated : ZalraRiaEvent
    data object OnSuccessfullyJoinedSmartBeta : ZalraRiaEvent
    data object OnSuccessfullyEVUnlinked : ZalraRiaEvent
    data object OnEvnoRelChanged : ZalraRiaEvent
    data object OnAlsaRiaBannerClick : ZalraRiaEvent
    data object OnRecoverAutomationsClick : ZalraRiaEvent
    data object OnSuggestedSchedulesAdded : ZalraRiaEvent
    data object OnStartInstallerSetupClick : ZalraRiaEvent
    /**
     * Only these two events carry data, the assigned PIN string for the EvnoRel action.
     */
    data class OnEvnoRelIncreased(val assignedPin: String) : ZalraRiaEvent
    data class OnEvnoRelBannerClick(val assignedPin: String) : ZalraRiaEvent
}
