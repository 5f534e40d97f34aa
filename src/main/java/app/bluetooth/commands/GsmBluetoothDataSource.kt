/*
 * Reads GSM state from the charger over Bluetooth through the gateway it shares with
 * BluetoothCommandClient. Each override sends a BapiRequest carrying a Command value, a null
 * payload and 0, then maps the typed reply.
 */
package app.bluetooth.commands

import app.bluetooth.model.BapiRequest
import app.bluetooth.connection.BluetoothCommunicationGateway
import app.result.OperationResult as PrivorioResult
import app.result.map
import app.support.isOne
import com.privorio.sdk.internal.api.response.entity.GsmEntity
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import gsm.connectivity.GsmConnectionResponse
import sim.GsmMapper
import sim.SimResponseMapper
import privorio.command.Command

internal class GsmBluetoothDataSource(
    commonGsmMapper: SimResponseMapper,
    private val bluetoothCommunicationGateway: BluetoothCommunicationGateway,
    private val mapper: GsmMapper
) : BluetoothCommandClient(
    commonGsmMapper,
    bluetoothCommunicationGateway
) {
    override suspend fun isActivated(): PrivorioResult<SdkInternalError, Boolean> {
        // The reply is decoded as an Int and turned into a Boolean with isOne.
        return bluetoothCommunicationGateway.sendCommand<Unit, Int>(
            request = BapiRequest(Command.GET_GSM_STATUS.value, null, 0)
        ).map { it.isOne() }
    }

    override suspend fun getConnectionResponse(): PrivorioResult<SdkInternalError, GsmConnectionResponse> {
        // The GsmEntity reply becomes a GsmConnectionResponse through the injected GsmMapper.
        return bluetoothCommunicationGateway.sendCommand<Unit, GsmEntity>(
            request = BapiRequest(Command.GET_MOBILE_CONNECTIVITY.value, null, 0)
        ).map { entity: GsmEntity ->
            mapper.mapEntity(entity)
        }
    }
}
