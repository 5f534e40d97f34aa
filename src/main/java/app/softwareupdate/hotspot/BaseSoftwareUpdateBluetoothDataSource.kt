package app.softwareupdate.hotspot

import app.bluetooth.connection.BluetoothCommunicationGateway
import app.bluetooth.model.BapiRequest
import privorio.command.Command
import app.coroutines.CoroutineDispatchers
import app.result.OperationResult as SdkResult
import app.result.toFailure
import app.result.toSuccess
import app.hotspot4.StartHotspotUpdateEntity
import app.bapi.request.HotspotUpdateInfoEntity
import app.metadata.PackageMetadata
import charger.HotspotCredentials
import hotspot.fromCode
import kotlinx.serialization.builtins.serializer
import app.hotspot2.StartHotspotResultMapper
import app.softwareupdate.model.DebId
import app.softwareupdate.model.toDebId
import com.privorio.sdk.internal.common.entity.errors.SdkInternalBluetoothError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import hotspot.ReadHotspotUpdateEntity
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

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
     * Asks the charger to start its update hotspot (SET_HOTSPOT_UPDATE) and maps the decoded entity to credentials
     * through softwareUpdateMapper. An answer that can't be decoded is an InvalidStartHotspotResponse carrying it.
     */
    suspend fun startHotspotUpdate(): SdkResult<SdkInternalError, HotspotCredentials> =
        when (val decoded = bluetoothGateway.execute(
            BapiRequest<String>(Command.SET_HOTSPOT_UPDATE.value, null), String.serializer(), StartHotspotUpdateEntity.serializer(),
        )) {
            is SdkResult.Failure -> when (val error = decoded.error) {
                is SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed -> SdkInternalDomainError.InvalidStartHotspotResponse(
                    "impossible to map JSON response: ${error.response}",
                ).toFailure()

                else -> error.toFailure()
            }

            is SdkResult.Success -> when (val credentials = softwareUpdateMapper.toStartHotspotResult(decoded.value)) {
                is SdkResult.Failure -> credentials.error.toFailure()
                is SdkResult.Success -> credentials.value.toSuccess()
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
     * Reads the current hotspot update status (GET_HOTSPOT_UPDATE_STATUS). It succeeds only with a recognised DebId
     * and no hotspot error code.
     */
    suspend fun readHotspotUpdateState(): SdkResult<SdkInternalError, DebId> =
        when (val decoded = bluetoothGateway.execute(
            BapiRequest<String>(Command.GET_HOTSPOT_UPDATE_STATUS.value, null), String.serializer(), ReadHotspotUpdateEntity.serializer(),
        )) {
            is SdkResult.Failure -> when (val error = decoded.error) {
                is SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed -> SdkInternalDomainError.InvalidReadHotspotStatusResponse(
                    "impossible to map JSON response ${error.response}",
                ).toFailure()

                else -> error.toFailure()
            }

            is SdkResult.Success -> {
                val entity = decoded.value
                // A status that toDebId cannot recognise becomes DebId.UNKNOWN, which is rejected below unless an
                // error code already produced a failure.
                val status = entity.status.toDebId() ?: DebId.UNKNOWN
                // A hotspot error code takes precedence over the status, so even a recognised status is returned as
                // a failure whenever errorCode maps to an error.
                val hotspotError = entity.errorCode?.fromCode()
                when {
                    hotspotError != null -> SdkInternalDomainError.InvalidReadHotspotStatusResponse(
                        hotspotError.description, status.value, hotspotError,
                    ).toFailure()

                    status == DebId.UNKNOWN -> SdkInternalDomainError.InvalidReadHotspotStatusResponse(
                        "unrecognised status", entity.status,
                    ).toFailure()

                    else -> status.toSuccess()
                }
            }
        }

    /**
     * Implementations stop an update the charger has started.
     */
    internal abstract suspend fun cancel()
    /**
     * Implementations send the charger the metadata of the package described by packageMetadata (the file the
     * phone will push) and report the outcome as an SdkResult.
     */
    internal abstract suspend fun pelleRio(packageMetadata: PackageMetadata): SdkResult<SdkInternalError, Unit>
}

/** The package's metadata as SET_HOTSPOT_UPDATE_INFO carries it: the .deb file's name, its MD5 and its size. */
internal fun PackageMetadata.toEntity() = HotspotUpdateInfoEntity(debFileName = fileName, md5 = fileChecksum, fileSize = fileVersion)
