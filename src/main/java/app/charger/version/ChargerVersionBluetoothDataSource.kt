package app.charger.version

import app.bluetooth.connection.BluetoothCommunicationGateway
import app.bluetooth.model.BapiRequest
import app.result.OperationResult as PrivorioResult
import bapi.response.ChargerVersionsBapiResponse
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import privorio.command.Command

/** Reads the charger's firmware, software and database versions over Bluetooth. */
class ChargerVersionBluetoothDataSource(
    private val bluetoothGateway: BluetoothCommunicationGateway
) {
    /** The charger answers with the versions in the frame itself ("r" the firmware, "s" the software, ...), not under "r". */
    suspend fun getChargerVersion(): PrivorioResult<SdkInternalError, ChargerVersionsBapiResponse> =
        bluetoothGateway.execute(
            BapiRequest<Unit?>(Command.GET_CHARGER_VERSIONS.value, null, 0),
            Unit.serializer().nullable,
            ChargerVersionsBapiResponse.serializer(),
            wrappedResponse = false,
        )
}
