package app.softwareupdate.hotspot

import app.bluetooth.command.BleCommand
import app.bluetooth.connection.BluetoothCommunicationGateway
import app.bluetooth.model.AutoLockBapiRequest
import app.bluetooth.model.BapiRequest
import app.bluetooth.model.BapiResponse
import app.bluetooth.model.GenericBapiRequest
import app.bluetooth.model.GetIpBapiRequest
import app.bluetooth.model.LockBapiRequest
import privorio.command.Command
import app.coroutines.CoroutineDispatchers
import app.result.OperationResult as SdkResult
import app.result.toFailure
import app.result.toSuccess
import app.hotspot4.StartHotspotUpdateEntity
import app.hotspot2.StartHotspotResultMapper
import app.softwareupdate.model.DebId
import app.softwareupdate.model.HotspotCredentials
import app.softwareupdate.model.PackageMetadata
import app.softwareupdate.model.toDebId
import com.privorio.sdk.internal.common.entity.errors.SdkInternalBluetoothError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toBluetoothErrorFromCode
import hotspot.ReadHotspotUpdateEntity
import hotspot.fromCode
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Shared Bluetooth logic for starting the hotspot update and polling its state. Subclasses supply
 * connection setup and package delivery.
 */
abstract class BaseSoftwareUpdateBluetoothDataSource(
    private val bluetoothGateway: BluetoothCommunicationGateway,
    private val dispatchers: CoroutineDispatchers,
    private val softwareUpdateMapper: StartHotspotResultMapper,
) {
    /**
     * Asks the charger to start its update hotspot and maps the decoded entity to credentials
     * through softwareUpdateMapper.
     */
    suspend fun startHotspotUpdate(): SdkResult<SdkInternalError, HotspotCredentials> = with(bluetoothGateway) {
        val command = Command.SET_HOTSPOT_UPDATE.value
        // ignoreUnknownKeys lets responses carry extra fields without failing decoding.
        val json = Json { ignoreUnknownKeys = true }
        val request: BapiRequest = GenericBapiRequest<String>(command, null, 0)
        // The answer comes wrapped in a BAPI response envelope
        val isBapiResponse = true
        // Elapsed time covers the whole write-and-read round trip. For example, a start at 1000
        // and an end at 1350 logs 350 ms.
        val startTime = timeProvider.currentTimeMillis()
        val sendResult = bleDeviceController.writeAndRead(
            BleCommand.Write(Json.encodeToString(request as GenericBapiRequest<String>)),
            90000L,
        )
        val loggedRequest = when (request) {
            is GenericBapiRequest<*> -> Json.encodeToString(request as GenericBapiRequest<String>)
            is AutoLockBapiRequest -> Json.encodeToString<AutoLockBapiRequest>(request)
            is GetIpBapiRequest -> Json.encodeToString<GetIpBapiRequest>(request)
            is LockBapiRequest -> Json.encodeToString<LockBapiRequest>(request)
        }
        bapiLogger.logBapiCall(request.method, loggedRequest, timeProvider.currentTimeMillis() - startTime, sendResult)
        // Transport errors are mapped before decoding, so only successful reads reach the JSON
        // parsing.
        val response: SdkResult<SdkInternalError, String> = when (sendResult) {
            is SdkResult.Failure -> SdkResult.failure(mapBluetoothError(sendResult.error))
            is SdkResult.Success -> SdkResult.success(sendResult.value)
        }
        val decoded: SdkResult<SdkInternalError, StartHotspotUpdateEntity> = when (response) {
            is SdkResult.Failure -> SdkResult.failure(response.error)
            is SdkResult.Success -> {
                val responseJson = response.value
                val requestJson = when (request) {
                    is GenericBapiRequest<*> -> Json.encodeToString(request as GenericBapiRequest<String>)
                    is AutoLockBapiRequest -> Json.encodeToString<AutoLockBapiRequest>(request)
                    is GetIpBapiRequest -> Json.encodeToString<GetIpBapiRequest>(request)
                    is LockBapiRequest -> Json.encodeToString<LockBapiRequest>(request)
                }
                try {
                    if (isBapiResponse) {
                        val bapiResponse = json.decodeFromString<BapiResponse<StartHotspotUpdateEntity>>(responseJson)
                        // The error field wins over result. If both are null the envelope is
                        // treated as unmappable rather than as an empty success.
                        if (bapiResponse.error != null) {
                            bapiResponse.error.code.toBluetoothErrorFromCode().toFailure()
                        } else if (bapiResponse.result != null) {
                            bapiResponse.result.toSuccess()
                        } else {
                            SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(requestJson, responseJson).toFailure()
                        }
                    } else {
                        json.decodeFromString<StartHotspotUpdateEntity>(responseJson).toSuccess()
                    }
                } catch (e: Exception) {
                    bapiLogger.logMappingError(requestJson, responseJson, e.toString())
                    SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(requestJson, responseJson).toFailure()
                }
            }
        }
        val credentials: SdkResult<SdkInternalError, HotspotCredentials> = when (decoded) {
            is SdkResult.Failure -> SdkResult.failure(decoded.error)
            is SdkResult.Success -> softwareUpdateMapper.toStartHotspotResult(decoded.value)
        }
        when (credentials) {
            is SdkResult.Failure -> {
                // Only mapping failures are rewritten into InvalidStartHotspotResponse carrying
                // the raw response; Bluetooth and other errors pass through unchanged.
                when (val error = credentials.error) {
                    is SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed -> SdkInternalDomainError.InvalidStartHotspotResponse(
                        "impossible to map JSON response: ${error.response}",
                    ).toFailure()

                    else -> error.toFailure()
                }
            }

            is SdkResult.Success -> SdkResult.success(credentials.value)
        }
    }

    /**
     * Polls readHotspotUpdateState on dispatchers.io and emits each recognised DebId.
     */
    fun readHotspotUpdateFlow(intervalMillis: Long): Flow<DebId> = flow {
        while (true) {
            // getOrThrow turns any read failure into an exception, which ends the flow; otherwise
            // the loop only stops when the collector cancels.
            val status = readHotspotUpdateState().getOrThrow()
            emit(status)
            // The first read happens immediately and later reads wait intervalMillis after each
            // emit, so with 2000 reads start about every 2 s plus the read time.
            delay(intervalMillis)
        }
    }.conflate().distinctUntilChanged().flowOn(dispatchers.io)

    /**
     * Reads the current hotspot update status. It succeeds only with a recognised DebId and no
     * hotspot error code.
     */
    suspend fun readHotspotUpdateState(): SdkResult<SdkInternalError, DebId> = with(bluetoothGateway) {
        val command = Command.GET_HOTSPOT_UPDATE_STATUS.value
        val json = Json { ignoreUnknownKeys = true }
        val request: BapiRequest = GenericBapiRequest<String>(command, null, 0)
        // The answer comes wrapped in a BAPI response envelope
        val isBapiResponse = true
        val startTime = timeProvider.currentTimeMillis()
        val sendResult = bleDeviceController.writeAndRead(
            BleCommand.Write(Json.encodeToString(request as GenericBapiRequest<String>)),
            90000L,
        )
        val loggedRequest = when (request) {
            is GenericBapiRequest<*> -> Json.encodeToString(request as GenericBapiRequest<String>)
            is AutoLockBapiRequest -> Json.encodeToString<AutoLockBapiRequest>(request)
            is GetIpBapiRequest -> Json.encodeToString<GetIpBapiRequest>(request)
            is LockBapiRequest -> Json.encodeToString<LockBapiRequest>(request)
        }
        bapiLogger.logBapiCall(request.method, loggedRequest, timeProvider.currentTimeMillis() - startTime, sendResult)
        val response: SdkResult<SdkInternalError, String> = when (sendResult) {
            is SdkResult.Failure -> SdkResult.failure(mapBluetoothError(sendResult.error))
            is SdkResult.Success -> SdkResult.success(sendResult.value)
        }
        val decoded: SdkResult<SdkInternalError, ReadHotspotUpdateEntity> = when (response) {
            is SdkResult.Failure -> SdkResult.failure(response.error)
            is SdkResult.Success -> {
                val responseJson = response.value
                val requestJson = when (request) {
                    is GenericBapiRequest<*> -> Json.encodeToString(request as GenericBapiRequest<String>)
                    is AutoLockBapiRequest -> Json.encodeToString<AutoLockBapiRequest>(request)
                    is GetIpBapiRequest -> Json.encodeToString<GetIpBapiRequest>(request)
                    is LockBapiRequest -> Json.encodeToString<LockBapiRequest>(request)
                }
                try {
                    if (isBapiResponse) {
                        val bapiResponse = json.decodeFromString<BapiResponse<ReadHotspotUpdateEntity>>(responseJson)
                        if (bapiResponse.error != null) {
                            bapiResponse.error.code.toBluetoothErrorFromCode().toFailure()
                        } else if (bapiResponse.result != null) {
                            bapiResponse.result.toSuccess()
                        } else {
                            SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(requestJson, responseJson).toFailure()
                        }
                    } else {
                        json.decodeFromString<ReadHotspotUpdateEntity>(responseJson).toSuccess()
                    }
                } catch (e: Exception) {
                    bapiLogger.logMappingError(requestJson, responseJson, e.toString())
                    SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(requestJson, responseJson).toFailure()
                }
            }
        }
        val state: SdkResult<SdkInternalError, DebId> = when (decoded) {
            is SdkResult.Failure -> SdkResult.failure(decoded.error)
            is SdkResult.Success -> {
                val entity = decoded.value
                // A status that toDebId cannot recognise becomes DebId.UNKNOWN, which is rejected
                // below unless an error code already produced a failure.
                val status = entity.status.toDebId() ?: DebId.UNKNOWN
                // A hotspot error code takes precedence over the status, so even a recognised
                // status is returned as a failure whenever errorCode maps to an error.
                val hotspotError = entity.errorCode?.let(::fromCode)
                hotspotError?.let {
                    SdkInternalDomainError.InvalidReadHotspotStatusResponse(
                        it.description,
                        status.value,
                        it,
                    ).toFailure()
                } ?: when (status) {
                    // UNKNOWN is never returned as a success, so callers only ever receive a
                    // recognised DebId.
                    DebId.UNKNOWN -> SdkInternalDomainError.InvalidReadHotspotStatusResponse(
                        "unrecognised status",
                        status.value,
                    ).toFailure()

                    else -> status.toSuccess()
                }
            }
        }
        when (state) {
            is SdkResult.Failure -> {
                // Same rewrite as in startHotspotUpdate, so callers see
                // InvalidReadHotspotStatusResponse for unmappable JSON.
                when (val error = state.error) {
                    is SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed -> SdkInternalDomainError.InvalidReadHotspotStatusResponse(
                        "impossible to map JSON response ${error.response}",
                    ).toFailure()

                    else -> error.toFailure()
                }
            }

            is SdkResult.Success -> SdkResult.success(state.value)
        }
    }

    /**
     * Implementations prepare the link used for the update.
     */
    internal abstract suspend fun prepareConnection()
    /**
     * Implementations deliver the package described by packageMetadata and report the outcome as
     * an SdkResult.
     */
    internal abstract suspend fun sendUpdatePackage(packageMetadata: PackageMetadata): SdkResult<SdkInternalError, Unit>
}
