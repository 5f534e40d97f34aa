/*
 * Outcome of the PIN screen: either no PIN was set, or the PIN that was set.
 */
package com.privorio.feature.set_ble_pin.presentation

sealed class EvnoRelState {
    data object PinNotSet : EvnoRelState()
    data class PinSet(val pin: String) : EvnoRelState()
}
