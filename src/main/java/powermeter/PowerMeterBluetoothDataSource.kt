/*
 * Fetches the power meter status through the Bluetooth gateway. It sends GET_POWER_METER_STATUS
 * with no payload, and map turns the typed BAPI response into the status model.
 */
package powermeter

import app.bluetooth.connection.BluetoothCommunicationGateway
import app.bluetooth.model.BapiRequest
import app.mapping.ScheduleFlagsMapper.toDayFlags
import app.powermeter.PowerMeterDataSource
import app.result.OperationResult as PrivorioResult
import app.result.map
import bapi.response.GetPowerMeterStatusBapiResponse
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import privorio.PrivorioPowerMeterStatus as PowerMeterStatus
import privorio.command.Command

/**
 * Reads the power meter status from the connected charger; the charger id is not sent, the
 * connection names the charger.
 */
internal class PowerMeterBluetoothDataSource(
    private val bluetoothCommunicationGateway: BluetoothCommunicationGateway,
) : PowerMeterDataSource {
    /**
     * chargerId is not used. The response type is given explicitly, and toDayFlags converts it.
     */
    override suspend fun getPowerMeterStatus(chargerId: Long): PrivorioResult<SdkInternalError, PowerMeterStatus> =
        bluetoothCommunicationGateway.sendCommand<Unit, GetPowerMeterStatusBapiResponse>(
            request = BapiRequest(Command.GET_POWER_METER_STATUS.value, null, 0)
        ).map { it.toDayFlags() }
}
