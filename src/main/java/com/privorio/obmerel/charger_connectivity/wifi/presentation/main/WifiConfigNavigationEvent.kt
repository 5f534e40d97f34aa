/*
 * Defines the closed set of one-off UI events a Wi-Fi configuration screen can emit. Because the
 * interface is sealed, a `when` over it can be exhaustive, and nine of its ten cases are data
 * objects carrying no data.
 */
package com.privorio.obmerel.charger_connectivity.wifi.presentation.main

import app.viewmodel.UiEvent2

sealed interface WifiConfigNavigationEvent : UiEvent2 {
    data object NavigateToWifiConfiguredSuccessfullyScreen : WifiConfigNavigationEvent
    data object NavigateToZalraRia : WifiConfigNavigationEvent
    data object ShowConnectionError : WifiConfigNavigationEvent
    data object ShowConnectionSuccess : WifiConfigNavigationEvent
    data object ShowGeneralError : WifiConfigNavigationEvent
    data object ShowJoinNetworkErrorMessage : WifiConfigNavigationEvent
    data object ShowUnsavedChangesDialog : WifiConfigNavigationEvent
    /**
     * The only event with a payload: it carries the SSID to hand to the connection configuration
     * screen.
     */
    data class NavigateToWifiConnectionConfigurationScreen(val ssid: String) : WifiConfigNavigationEvent
    data object NavigateBack : WifiConfigNavigationEvent
    data object ShowNetworkConnectedMessage : WifiConfigNavigationEvent
}
