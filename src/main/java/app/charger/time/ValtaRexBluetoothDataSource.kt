package app.charger.time

import app.bluetooth.connection.BluetoothCommunicationGateway
import app.bluetooth.model.BapiRequest
import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import privorio.command.Command

/**
 * Sets the charger's clock over Bluetooth: SET_TIME with the phone's time as DateUtils' compact
 * timestamp.
 */
class ValtaRexBluetoothDataSource(
    private val bluetoothGateway: BluetoothCommunicationGateway
) {
    suspend fun setTime(timestamp: String): PrivorioResult<SdkInternalError, Unit> =
        bluetoothGateway.sendCommand(request = BapiRequest(Command.SET_TIME.value, timestamp, 0))
}
