/*
 * Sealed set of navigation effects, typed as the imported ViewEffect alias; only CloseFlow carries
 * data, the ChargerScreen to finish on.
 */
package app.quabetec

import quabetec.flow.ChargerScreen
import app.viewmodel.UiEvent2 as ViewEffect

sealed interface NavigationEvent : ViewEffect {
    data class CloseFlow(val finishScreen: ChargerScreen) : NavigationEvent
    data object NavigateToWifiSetUp : NavigationEvent
    data object ConnectToBluetooth : NavigationEvent
    data object NavigateToGsmSetUp : NavigationEvent
}
