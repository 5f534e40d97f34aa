/*
 * Closed set of system details UI inputs: view creation, back press, connection success or
 * failure, and a Bluetooth switch request.
 */
package app.systemdetails

import app.viewmodel.UiEvent

sealed interface SystemDetailsEvent : UiEvent {
    data object OnViewCreated : SystemDetailsEvent
    data object OnBackClick : SystemDetailsEvent
    data object OnConnectionSuccess : SystemDetailsEvent
    data object OnConnectionFailure : SystemDetailsEvent
    data object OnSwitchToBluetoothClick : SystemDetailsEvent
}
