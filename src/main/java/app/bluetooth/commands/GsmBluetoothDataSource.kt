package app.bluetooth.commands

import app.bluetooth.connection.BluetoothCommunicationGateway
import app.result.OperationResult as PrivorioResult
import app.support.isOne
import com.privorio.sdk.internal.api.response.entity.GsmEntity
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import gsm.connectivity.GsmConnectionResponse
import sim.GsmMapper
import sim.SimResponseMapper
import privorio.command.Command

/**
 * Only isActivated and getConnectionResponse are overridden here. The other GsmDataSource
 * operations come from BluetoothCommandClient.
 */
internal class GsmBluetoothDataSource(
    commonGsmMapper: SimResponseMapper,
    private val bluetoothCommunicationGateway: BluetoothCommunicationGateway,
    private val mapper: GsmMapper
) : BluetoothCommandClient(
    commonGsmMapper,
    bluetoothCommunicationGateway
) {
    override suspend fun isActivated(): PrivorioResult<SdkInternalError, Boolean> {
        // The charger reports GSM status as an integer, and isOne turns it into the Boolean.
        return bluetoothCommunicationGateway.executeCommand<Int>(
            bapiCommand = Command.GET_GSM_STATUS
        ).mapSuccess { it.isOne() }
    }

    override suspend fun getConnectionResponse(): PrivorioResult<SdkInternalError, GsmConnectionResponse> {
        // Only a successful GsmEntity goes through mapper. Errors from the gateway are passed on
        // as they are.
        return bluetoothCommunicationGateway.executeCommand<GsmEntity>(
            bapiCommand = Command.GET_MOBILE_CONNECTIVITY
        ).mapSuccess { entity: GsmEntity ->
            mapper.mapEntity(entity)
        }
    }
}
