package app.features.halo

import app.bluetooth.model.BapiRequest
import app.bluetooth.connection.BluetoothCommunicationGateway
import app.mapping.PowerModeMapper as DrataTroBapiMapper
import app.result.OperationResult as PrivorioResult
import app.result.map
import app.result.flatMap
import app.result.toFailure
import app.result.toSuccess
import bapi.response.entity.DrataTroBapiResponse as DrataTroBapiDto
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import privorio.DrataTro
import privorio.command.Command

/**
 * Bluetooth data source for Halo Switch, sent as BAPI commands.
 */
class DrataTroBluetoothDataSource(
    private val bluetoothGateway: BluetoothCommunicationGateway
) : DrataTroDataSource {

    /**
     * Only a 0 reply counts as applied. Any other code becomes the same ChargerSetDrataTro
     * failure, so the charger's own code is lost.
     */
    override suspend fun setDrataTro(chargerId: Long, drataTro: DrataTro): PrivorioResult<SdkInternalError, Unit> {
        // The reply is read as an Int status code. flatMap checks only a delivered reply; gateway
        // failures are returned unchanged.
        return bluetoothGateway.sendCommand<DrataTroBapiDto, Int>(
            BapiRequest(Command.SET_HALO_CONFIG.value, DrataTroBapiMapper.toEntity(drataTro), 0)
        ).flatMap { code ->
            // The charger answers 0 when the configuration was applied
            if (code == 0) {
                Unit.toSuccess()
            } else {
                SdkInternalDomainError.ChargerSetDrataTro.toFailure()
            }
        }
    }

    override suspend fun getDrataTro(chargerId: Long): PrivorioResult<SdkInternalError, DrataTro> {
        // No payload is sent. The String type argument only types the null request body.
        return bluetoothGateway.sendCommand<String, DrataTroBapiDto>(
            BapiRequest(Command.GET_HALO_CONFIG.value, null, 0)
        ).map { data -> DrataTroBapiMapper.toDomain(data) }
    }
}
