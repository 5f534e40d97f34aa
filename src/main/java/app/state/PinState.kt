/*
 * PIN outcome events: a set PIN value, no PIN set, or one of two errors.
 */
package app.state

import app.viewmodel.UiEvent2

sealed class PinState : UiEvent2 {
    data class PinSet(val pin: String) : PinState()

    data object PinNotSet : PinState()
    data object NoInternetConnectionError: PinState()
    data object GenericError: PinState()
}
