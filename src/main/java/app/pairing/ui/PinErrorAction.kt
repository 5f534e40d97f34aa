/*
 * Each subtype fixes the button's string resource and the ConnectionTroubleShootingAction it
 * sends. Only CopyPin carries data, the pin, which it passes into OnCopyPinClicked.
 */
package app.pairing.ui

import androidx.annotation.StringRes
import app.di5.ResourceIds
import app.dorvolio.ConnectionTroubleShootingAction

/**
 * Secondary button of a pairing error: its text and the action it sends.
 */
sealed class PinErrorAction(
    @StringRes val messageRes: Int,
    val viewAction: ConnectionTroubleShootingAction,
) {
    /**
     * A data class, so two CopyPin values with the same pin are equal.
     */
    data class CopyPin(val pin: String) :
        PinErrorAction(ResourceIds.copyPin, ConnectionTroubleShootingAction.OnCopyPinClicked(pin))

    data object UseBluetooth :
        PinErrorAction(ResourceIds.useBluetoothButton, ConnectionTroubleShootingAction.OnUseBluetoothButtonClicked)

    data object TryAgain :
        PinErrorAction(ResourceIds.tryAgain, ConnectionTroubleShootingAction.OnTryAgainButtonClicked)
}
