package app.charger.version

import app.bluetooth.connection.BluetoothCommunicationGateway
import app.bluetooth.model.BapiRequest
import app.result.OperationResult as PrivorioResult
import bapi.response.ChargerVersionsBapiResponse
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import privorio.command.Command

/** Reads the charger's firmware, software and database versions over Bluetooth. */
class ChargerVersionBluetoothDataSource(
    private val bluetoothGateway: BluetoothCommunicationGateway
) {
    suspend fun getChargerVersion(): PrivorioResult<SdkInternalError, ChargerVersionsBapiResponse> =
        bluetoothGateway.sendCommand(request = BapiRequest<Unit?>(Command.GET_CHARGER_VERSIONS.value, null, 0))
}
