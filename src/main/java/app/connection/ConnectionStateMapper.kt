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
     * Because this when is an expression, it must cover every ConnectionType, so adding a type
     * breaks compilation here until it is handled.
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
            // Scan and low-signal failures always show the Bluetooth message, whatever
            // connectionType is.
            ConnectFailureReason.MaxScanAttemptsReached,
            ConnectFailureReason.MaxLowRssiAttemptsReached,
            -> VelteLioErrorUiModel(
                description = ResourceIds.bluetoothConnectionError,
                primaryButton = VelteLioTroubleShootingButtonUiModel(
                    messageRes = ResourceIds.scanFailureButtonText,
                    viewAction = ConnectionTroubleShootingAction.PrimaryButtonClicked(),
                ),
                secondaryButton = VelteLioTroubleShootingButtonUiModel(
                    messageRes = PinErrorAction.TryAgain.messageRes,
                    viewAction = PinErrorAction.TryAgain.viewAction,
                ),
            )

            // This is the only failure whose message depends on connectionType.
            ConnectFailureReason.MaxConnectAttemptsReached ->
                VelteLioErrorUiModel(
                    description = connectionType.titleResource(),
                    primaryButton = VelteLioTroubleShootingButtonUiModel(
                        messageRes = ResourceIds.connectFailureButtonText,
                        viewAction = ConnectionTroubleShootingAction.PrimaryButtonClicked(),
                    ),
                    secondaryButton = VelteLioTroubleShootingButtonUiModel(
                        messageRes = PinErrorAction.TryAgain.messageRes,
                        viewAction = PinErrorAction.TryAgain.viewAction,
                    ),
                )
        }

    fun toUiModel(model: BluetoothBondingStateUi): VelteLioErrorUiModel {
        val velteLioTroubleShootingButtonUiModel =
            model.title?.let { title ->
                VelteLioTroubleShootingButtonUiModel(
                    messageRes = title.toInt(),
                    viewAction = ConnectionTroubleShootingAction.PrimaryButtonClicked(model.disablePrimaryOnClick),
                )
            }

        val secondaryButton =
            model.secondaryButton?.let { secondaryButton ->
                VelteLioTroubleShootingButtonUiModel(
                    messageRes = secondaryButton.messageRes,
                    viewAction = secondaryButton.viewAction,
                )
            }

        // The description and its format args are copied as they are, and either button may be
        // null.
        return VelteLioErrorUiModel(
            description = model.description,
            descriptionFormatArgs = model.descriptionFormatArgs,
            primaryButton = velteLioTroubleShootingButtonUiModel,
            secondaryButton = secondaryButton,
        )
    }
}
