package app.softwareupdate.hotspot

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.bapi.request.PackageMetadataDto
import app.bluetooth.connection.ApiJsonConfig
import app.bluetooth.connection.BluetoothCommunicationGateway
import app.bluetooth.model.BapiRequest
import app.bluetooth.model.BapiResponse
import app.coroutines.CoroutineDispatchers
import app.hotspot2.StartHotspotResultMapper
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.pellerio.PelleRioEntity
import app.softwareupdate.model.PackageMetadata
import charger.status3.Payload
import com.privorio.sdk.charger.feature.software_solvefen.data.hotspot.data_source.bluetooth.CancelHotspotUpdateWorker
import com.privorio.sdk.internal.common.entity.errors.SdkInternalBluetoothError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toBluetoothErrorFromCode
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import privorio.command.Command

/**
 * Data source for chargers at 6.7.0 or newer, where the reply carries an errorCode and cancel
 * schedules a worker.
 */
class SoftwareUpdateBluetoothDataSource(
    dispatchers: CoroutineDispatchers,
    softwareUpdateMapper: StartHotspotResultMapper,
    private val bluetoothGateway: BluetoothCommunicationGateway,
    private val context: Context,
) : BaseSoftwareUpdateBluetoothDataSource(
    bluetoothGateway = bluetoothGateway,
    dispatchers = dispatchers,
    softwareUpdateMapper = softwareUpdateMapper
) {

    companion object {
        /**
         * One shared name for every cancel request, so with REPLACE a new call supersedes a
         * pending one instead of queuing a second worker.
         */
        private const val UNIQUE_NAME = "CancelHotspotUpdateWorker"
    }

    /**
     * Cancellation is handed to CancelHotspotUpdateWorker through WorkManager rather than sent
     * from here.
     */
    override suspend fun cancel() {
        val inputData = OneTimeWorkRequest.Builder(CancelHotspotUpdateWorker::class.java)
            .build()

        WorkManager.getInstance(context)
            .enqueueUniqueWork(
                UNIQUE_NAME,
                ExistingWorkPolicy.REPLACE, // this policy will cancel the existing work and start the new one
                inputData,
            )
            .result
    }

    /**
     * Sends the package metadata as SET_HOTSPOT_UPDATE_INFO with 90_000 as the send timeout, then
     * maps the reply's errorCode.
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

        // Read before sending so elapsedMs covers encoding and the round trip.
        val requestStartedAt = bluetoothGateway.privorioDateUtils.currentTimeMillis()

        // Decoding uses the ApiJsonConfig settings; request encoding uses Json.Default.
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

        val result = bleDeviceController.sendData(
            bapiPayload,
            90_000
        )
        // Tracked before error mapping, so the raw gateway result is what gets reported.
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
                            BapiResponse.serializer(PelleRioEntity.serializer()),
                            jsonIn,
                        )
                    // Unlike the pre-6.7.0 path, a reply with neither error nor data is a mapping
                    // failure, because the errorCode check below needs the entity.
                    when {
                        bapiResponse.error != null ->
                            bapiResponse.error.code.toBluetoothErrorFromCode().toFailure()
                        bapiResponse.data != null ->
                            bapiResponse.data.toSuccess()
                        else -> SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                            command = json.encodeToString(
                                BapiRequest.serializer(
                                    PackageMetadataDto.serializer().nullable,
                                ),
                                bapiRequest
                            ),
                            jsonResponse = jsonIn,
                        ).toFailure()
                    }

                } catch (e: Exception) {
                    // Decode exceptions are logged with the raw reply and become
                    // MappingResponseBapiFromJsonFailed, the same failure as an empty reply.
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
                        jsonResponse = jsonIn,
                    ).toFailure()
                }
            }
        }

        // errorCode decides the outcome: 0 or null succeeds, 1 means an update is already in
        // progress, and any other value, e.g. 2, is an invalid response.
        val transformedResult = when (resultInfo) {
            is PrivorioResult.Failure -> PrivorioResult.failure(resultInfo.error)
            is PrivorioResult.Success -> when (resultInfo.value.errorCode) {
                0, null -> Unit.toSuccess()
                1 -> SdkInternalDomainError.UpdateAlreadyInProgress.toFailure()
                else -> SdkInternalDomainError.InvalidSendOfflinePackageMetadataResponse
                    .toFailure()
            }
        }

        return transformedResult
    }
}
