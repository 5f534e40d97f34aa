/*
 * Lists the UI events the Wi-Fi connection screen can send, as a sealed hierarchy so that a `when`
 * over it must cover each case. Lifecycle, back, restart, retry, connection result and
 * unsaved-changes dialog events sit at the top level. Network list and join network events are
 * grouped in nested sealed interfaces that still extend WifiViewEvent.
 */
package com.privorio.obmerel.charger_connectivity.wifi.presentation.main

import app.viewmodel.UiEvent

sealed interface WifiViewEvent : UiEvent {
    data object OnViewCreated : WifiViewEvent
    data object OnViewStarted : WifiViewEvent
    data object OnViewStopped : WifiViewEvent
    data object OnBackPressed : WifiViewEvent
    data object OnChargerRestartClicked : WifiViewEvent
    data object OnTryAgainClicked : WifiViewEvent
    data object OnConnectionSuccess : WifiViewEvent
    data object OnConnectionFailure : WifiViewEvent

    sealed interface NetworkListEvent : WifiViewEvent {
        data object OnActiveNetworkClicked : NetworkListEvent
        /**
         * Carries the chosen network's SSID and whether it is secured.
         */
        data class OnAvailableNetworkClicked(
            val ssid: String,
            val isSecured: Boolean,
        ) : NetworkListEvent

        data object OnScanAgainAvailableNetworksClicked : NetworkListEvent
        data object OnEnableWifi : NetworkListEvent
        data object OnDisableWifi : NetworkListEvent
        data object OnPullToRefreshAvailableNetworks : NetworkListEvent
    }

    sealed interface JoinNetworkEvent : WifiViewEvent {
        data object OnJoinNetworkClicked : JoinNetworkEvent
        /**
         * Carries the password text as a String value.
         */
        data class OnPasswordChanged(val value: String) : JoinNetworkEvent
    }

    data object OnUnsavedChangesDialogAcceptClicked : WifiViewEvent
    data object OnUnsavedChangesDialogCancelClicked : WifiViewEvent
}
