package app.softwareupdate.hotspot

import app.bapi.request.PackageMetadataDto
import app.bluetooth.connection.ApiJsonConfig
import app.bluetooth.connection.BluetoothCommunicationGateway
import app.bluetooth.model.BapiRequest
import app.bluetooth.model.BapiResponse
import app.common.noOperation
import app.coroutines.CoroutineDispatchers
import app.hotspot2.StartHotspotResultMapper
import app.result.OperationResult as PrivorioResult
import app.result.mapSuccessToUnit
import app.result.toFailure
import app.result.toSuccess
import app.softwareupdate.model.PackageMetadata
import charger.status3.Payload
import com.privorio.sdk.internal.common.entity.errors.SdkInternalBluetoothError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toBluetoothErrorFromCode
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import privorio.command.Command

/**
 * Data source for chargers older than 6.7.0, chosen by SoftwareUpdateDataSourceFactory.
 */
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
        noOperation()
    }
    /**
     * Sends the package metadata as SET_HOTSPOT_UPDATE_INFO and waits for the reply, passing
     * 90_000 as the send timeout.
     */
    override suspend fun pelleRio(packageMetadata: PackageMetadata): PrivorioResult<SdkInternalError, Unit> {

        val bapiName = Command.SET_HOTSPOT_UPDATE_INFO.value

        val bapiRequest = BapiRequest<PackageMetadataDto?>(
            bapiName = bapiName,
            data = PackageMetadataDto(
                model = packageMetadata.model,
                version = packageMetadata.version,
                name = packageMetadata.name
            )
        )

        // Taken before encoding and sending, so the reported elapsedMs spans the whole round trip.
        val requestStartedAt = bluetoothGateway.privorioDateUtils.currentTimeMillis()

        // Replies are decoded with the ApiJsonConfig settings, while requests are encoded with
        // Json.Default, so the two sides do not share settings.
        val mapper = Json {
            ApiJsonConfig.configure(this)
        }

        val bleDeviceController = bluetoothGateway.bluetoothManager

        val json = Json.Default

        val requestPayloadJson =
            json.encodeToString(
                BapiRequest.serializer(
                    PackageMetadataDto.serializer().nullable
                ),
                bapiRequest
            )

        val bapiPayload = Payload.BapiPayload(
            bapiData = requestPayloadJson,
        )

        val result = bleDeviceController.sendData(bapiPayload, 90_000)

        // Reported before the Bluetooth error is mapped, so the tracker sees the raw gateway
        // result, failures included.
        bluetoothGateway.bapiTracker.reportResult(
            bapiName = bapiRequest.bapiName,
            bapi = json.encodeToString(
                BapiRequest.serializer(
                    PackageMetadataDto.serializer().nullable
                ),
                bapiRequest
            ),
            requestTime = bluetoothGateway.privorioDateUtils.currentTimeMillis() - requestStartedAt,
            result = result,
        )

        val innerResult = when (result) {
            is PrivorioResult.Success -> PrivorioResult.success(result.value)
            is PrivorioResult.Failure -> PrivorioResult.failure(
                bluetoothGateway.mapBluetoothError(
                    result.error
                )
            )
        }


        val resultInfo = when (innerResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(innerResult.error)
            is PrivorioResult.Success -> {
                val jsonIn = innerResult.value
                try {
                    val bapiResponse =
                        mapper.decodeFromString(
                            BapiResponse.serializer(String.serializer()),
                            jsonIn,
                        )
                    // An error field wins over data; a reply carrying neither is still taken as
                    // success on this path.
                    when {
                        bapiResponse.error != null ->
                            bapiResponse.error.code.toBluetoothErrorFromCode().toFailure()
                        bapiResponse.data != null -> bapiResponse.data.toSuccess()
                        else -> Unit.toSuccess()
                    }

                } catch (e: Exception) {
                    // Any decode exception is reported with the raw reply, then returned as
                    // MappingResponseBapiFromJsonFailed instead of being thrown.
                    bluetoothGateway.bapiTracker.reportDecodeFailure(
                        command = json.encodeToString(
                            BapiRequest.serializer(
                                PackageMetadataDto.serializer().nullable,
                            ),
                            bapiRequest
                        ),
                        response = jsonIn,
                        cause = e.toString(),
                    )
                    SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                        command = json.encodeToString(
                            BapiRequest.serializer(
                                PackageMetadataDto.serializer().nullable,
                            ),
                            bapiRequest
                        ),
                        response = jsonIn,
                    ).toFailure()
                }
            }
        }


        // The decoded data string is dropped; callers only learn success or failure.
        return resultInfo.mapSuccessToUnit()
    }
}
