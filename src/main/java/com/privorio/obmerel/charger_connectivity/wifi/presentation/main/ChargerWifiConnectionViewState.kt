/*
 * Holds the immutable state of the charger Wi-Fi connection screen as one ViewState: the step
 * shown, onboarding and restarting flags, the network list state and the join-network state.
 */
package com.privorio.obmerel.charger_connectivity.wifi.presentation.main

import app.viewmodel.ViewState
import wifi.WifiNetworksState
import app.welbevia.JoinWifiNetworkState

data class ChargerWifiConnectionViewState(
    val step: WifiStep,
    val isOnboarding: Boolean = false,
    val wifiNetworkState: WifiNetworksState,
    val joinWifiNetworkState: JoinWifiNetworkState,
    val isRestarting: Boolean = false,
) : ViewState {
    companion object {
        /**
         * Starts on the network list step with both flags false, the initial network state and an
         * empty join state.
         */
        fun createDefault(): ChargerWifiConnectionViewState {
            return ChargerWifiConnectionViewState(
                step = WifiStep.WIFI_NETWORKS,
                wifiNetworkState = WifiNetworksState.initialState(),
                joinWifiNetworkState = JoinWifiNetworkState.empty(),
            )
        }
    }
}
