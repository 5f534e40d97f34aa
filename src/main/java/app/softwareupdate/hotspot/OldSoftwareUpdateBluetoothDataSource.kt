/*
 * Sends update package metadata to a charger over Bluetooth for firmware older than 6.7.0, where
 * SoftwareUpdateDataSourceFactory picks this source. It shares the base class behaviour with
 * SoftwareUpdateBluetoothDataSource and differs in two ways: cancel sends nothing, and the reply
 * to the metadata command is not checked for an error code.
 */
package app.softwareupdate.hotspot

import app.bluetooth.connection.BluetoothCommunicationGateway
import app.bapi.request.HotspotUpdateInfoEntity
import app.metadata.PackageMetadata
import app.bluetooth.model.BapiRequest
import app.util5.doNothing
import app.coroutines.CoroutineDispatchers
import app.hotspot2.StartHotspotResultMapper
import app.result.OperationResult as PrivorioResult
import app.result.mapSuccessToUnit
import app.result.toFailure
import app.result.toSuccess
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import kotlinx.serialization.json.JsonElement
import privorio.command.Command

class OldSoftwareUpdateBluetoothDataSource(
    dispatchers: CoroutineDispatchers,
    softwareUpdateMapper: StartHotspotResultMapper,
    private val bluetoothGateway: BluetoothCommunicationGateway,
) : BaseSoftwareUpdateBluetoothDataSource(
    bluetoothGateway = bluetoothGateway,
    dispatchers = dispatchers,
    softwareUpdateMapper = softwareUpdateMapper
) {

    override suspend fun cancel() {
        // Not needed for Software Update before version 6.7.0
        doNothing()
    }
    /**
     * The reply is decoded as a plain JsonElement, so any JSON the charger returns is accepted and
     * its content is never inspected here; the result differs from success only when the gateway
     * exchange itself fails.
     */
    override suspend fun pelleRio(packageMetadata: PackageMetadata): PrivorioResult<SdkInternalError, Unit> =
        bluetoothGateway.execute(
            BapiRequest(Command.SET_HOTSPOT_UPDATE_INFO.value, packageMetadata.toEntity()),
            HotspotUpdateInfoEntity.serializer(),
            JsonElement.serializer(),
        ).mapSuccessToUnit()
}
