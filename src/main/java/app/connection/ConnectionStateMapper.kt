/*
 * Turns connection failures and bonding-issue states into error screen models, each with a
 * description and up to two troubleshooting buttons. mapFailure picks the text by failure reason
 * and uses the connection type only for connect-attempt failures. toUiModel copies an already
 * built bonding state and leaves out any button that state gives as null. The class holds no
 * state, so its calls may come in any order.
 */
package app.connection

import app.dorvolio.VelteLioErrorUiModel
import app.dorvolio.ConnectionTroubleShootingAction
import veltelio.VelteLioTroubleShootingButtonUiModel
import app.di5.ResourceIds
import app.pairing.ui.BluetoothBondingStateUi
import app.pairing.ui.PinErrorAction
import charger.connection.flow.ConnectFailureReason
import connection.ConnectionType

class ConnectionStateMapper {
    /**
     * The when has no else branch, so adding a ConnectionType value stops compilation until it
     * gets a title here.
     */
    private fun ConnectionType.titleResource(): Int =
        when (this) {
            ConnectionType.CLOUD -> ResourceIds.cloudConnectionError
            ConnectionType.BLUETOOTH -> ResourceIds.bluetoothConnectionError
        }

    fun mapFailure(
        failure: ConnectFailureReason,
        connectionType: ConnectionType,
    ): VelteLioErrorUiModel =
        when (failure) {
            // Both scan limits share one model and always use the Bluetooth description, whatever
            // connectionType is passed; the secondary button is the try-again action.
            ConnectFailureReason.MaxScanAttemptsReached,
            ConnectFailureReason.MaxLowRssiAttemptsReached,
            -> VelteLioErrorUiModel(
                description = ResourceIds.bluetoothConnectionError,
                primaryButton = VelteLioTroubleShootingButtonUiModel(
                    title = ResourceIds.scanFailureButtonText,
                    action = ConnectionTroubleShootingAction.OnConnectionTroubleShootingPrimaryButtonClicked(),
                ),
                secondaryButton = VelteLioTroubleShootingButtonUiModel(
                    title = PinErrorAction.TryAgain.messageRes,
                    action = PinErrorAction.TryAgain.viewAction,
                ),
            )

            // Only this branch depends on the connection type, e.g. CLOUD yields
            // cloudConnectionError as the description.
            ConnectFailureReason.MaxConnectAttemptsReached ->
                VelteLioErrorUiModel(
                    description = connectionType.titleResource(),
                    primaryButton = VelteLioTroubleShootingButtonUiModel(
                        title = ResourceIds.connectFailureButtonText,
                        action = ConnectionTroubleShootingAction.OnConnectionTroubleShootingPrimaryButtonClicked(),
                    ),
                    secondaryButton = VelteLioTroubleShootingButtonUiModel(
                        title = PinErrorAction.TryAgain.messageRes,
                        action = PinErrorAction.TryAgain.viewAction,
                    ),
                )
        }

    /**
     * The primary button exists only when primaryButtonText is non-null, and its click action
     * carries the model's disablePrimaryOnClick flag.
     */
    fun toUiModel(model: BluetoothBondingStateUi): VelteLioErrorUiModel {
        val velteLioTroubleShootingButtonUiModel =
            model.primaryButtonText?.let { text ->
                VelteLioTroubleShootingButtonUiModel(
                    title = text,
                    action = ConnectionTroubleShootingAction.OnConnectionTroubleShootingPrimaryButtonClicked(model.disablePrimaryOnClick),
                )
            }

        // Reuses the secondary action's own message and view action as they are, or gives null
        // when the model has no secondary button.
        val secondaryButton =
            model.secondaryButton?.let { secondaryButton ->
                VelteLioTroubleShootingButtonUiModel(
                    title = secondaryButton.messageRes,
                    action = secondaryButton.viewAction,
                )
            }

        // The description and its format arguments pass through unchanged from the bonding model.
        return VelteLioErrorUiModel(
            description = model.description,
            descriptionFormatArgs = model.descriptionArgs,
            primaryButton = velteLioTroubleShootingButtonUiModel,
            secondaryButton = secondaryButton,
        )
    }
}
