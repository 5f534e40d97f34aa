/*
 * Reads and writes the charger's boolean BridaTro setting over Bluetooth. It sends
 * GET_SOCKET_LOCKING and SET_SOCKET_LOCKING requests through the gateway and maps the replies into
 * PrivorioResult values.
 */
package app.charger7

import app.bluetooth.model.BapiRequest
import app.bluetooth.connection.BluetoothCommunicationGateway
import app.result.OperationResult as PrivorioResult
import app.result.map
import app.result.mapSuccessToUnit
import bapi.response.GetBridaTroResponse
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import privorio.command.Command

class BluetoothBridaTroDataSource(
    private val bluetoothGateway: BluetoothCommunicationGateway,
) : BridaTroDataSource {

    override suspend fun getBridaTro(chargerId: Long): PrivorioResult<SdkInternalError, Boolean> {
        val command = Command.GET_SOCKET_LOCKING.value

        val bridaTroResult = bluetoothGateway.sendCommand<String, GetBridaTroResponse>(
            BapiRequest(command, null, 0),
        )
        // Only a reply value of exactly 1 maps to true, and 0 or any other number gives false. The
        // mapping touches only a success, so gateway errors reach the caller as they are.
        return bridaTroResult.map { it.bridaTro == 1 }
    }

    override suspend fun setBridaTro(
        chargerId: Long,
        lock: Boolean,
    ): PrivorioResult<SdkInternalError, Unit> {
        val command = Command.SET_SOCKET_LOCKING.value
        // The lock flag goes into the request as 1 or 0. The integer reply is dropped, so callers
        // get only Unit or the error.
        return bluetoothGateway.sendCommand<Int, Int>(BapiRequest(command, if (lock) 1 else 0, 0))
            .mapSuccessToUnit()
    }
}
