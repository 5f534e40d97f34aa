/*
 * Lists connection troubleshooting clicks as VelteLioAction subtypes, each a singleton or small
 * payload.
 */
package app.dorvolio

/**
 * Subclasses VelteLioAction, so these reach the same view-action handler.
 */
sealed class ConnectionTroubleShootingAction : VelteLioAction() {

    /**
     * disableOnClick defaults to false, so callers must opt in.
     */
    data class OnConnectionTroubleShootingPrimaryButtonClicked(
        val disableOnClick: Boolean = false,
    ) : ConnectionTroubleShootingAction()

    data object OnTryAgainButtonClicked : ConnectionTroubleShootingAction()

    data object OnReconnectClicked : ConnectionTroubleShootingAction()

    /**
     * Data class equality compares the pin, so two clicks with the same PIN are equal.
     */
    data class OnCopyPinClicked(val pin: String) : ConnectionTroubleShootingAction()

    data object OnUseBluetoothButtonClicked : ConnectionTroubleShootingAction()
}
