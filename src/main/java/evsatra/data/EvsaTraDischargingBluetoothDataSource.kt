/*
 * Starts a discharge over Bluetooth by sending a start/stop-charging command that carries the
 * start-discharging action and a zero value through the gateway. Any successful reply becomes
 * true. A gateway failure is passed on unchanged as the error side.
 */
package evsatra.data

import app.bluetooth.model.BapiRequest
import app.bluetooth.connection.BluetoothCommunicationGateway
import app.result.OperationResult as PrivorioResult
import app.result.map
import charger.action.ChargerAction
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import privorio.command.Command

/**
 * The chargerId argument is not part of the request, which holds only the command, the action and
 * the zero value.
 */
internal class EvsaTraDischargingBluetoothDataSource(
    private val bluetoothGateway: BluetoothCommunicationGateway
) : EvsaTraDischargingDataSource {

    // The charger answers with an empty payload; any successful answer means the discharge started.
    override suspend fun startDischarging(
        chargerId: Long
    ): PrivorioResult<SdkInternalError, Boolean> =
        bluetoothGateway.sendCommand<Int, Unit>(BapiRequest(
            Command.START_STOP_CHARGING.value,
            ChargerAction.START_DISCHARGING.actionId, 0
        )).map { true }
}
