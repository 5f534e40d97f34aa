/*
 * User actions for the container. OnActionTriggered carries a callback run only while connected.
 */
package galsaro

import app.viewmodel.UiEvent

sealed interface ViewAction : UiEvent {
    data object OnTryAgainClicked : ViewAction

    data object OnConnectViaBluetoothClicked : ViewAction

    data class OnActionTriggered(val action: () -> Unit) : ViewAction
}
