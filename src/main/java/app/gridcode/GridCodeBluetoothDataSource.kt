/*
 * Reads and writes a charger's grid code over bluetooth by sending JSON-encoded BapiRequest
 * commands through the gateway's bluetoothManager and decoding BapiResponse replies. getGridCode
 * and setGridCode follow the same path: build and encode the request, time the sendData call with
 * privorioDateUtils, report it to bapiTracker, then turn a transport failure, a device error code,
 * a missing payload or a decode exception into an SdkInternalError. Supported standards come from
 * a fixed list, not from the device. SolveLiaMapper converts between GridCodeEntity and GridCode
 * in both directions.
 */
package app.gridcode

import app.bluetooth.connection.ApiJsonConfig
import app.bluetooth.connection.BluetoothCommunicationGateway
import app.bluetooth.model.BapiRequest
import app.bluetooth.model.BapiResponse
import app.mapping.SolveLiaMapper
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import bapi.response.entity.GridCodeEntity
import charger.status3.Payload
import com.privorio.sdk.internal.common.entity.errors.SdkInternalBluetoothError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toBluetoothErrorFromCode
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import privorio.GridCode
import privorio.GridStandard
import privorio.command.Command

class GridCodeBluetoothDataSource(
    private val bluetoothGateway: BluetoothCommunicationGateway,
) : GridCodeDataSource {

    /**
     * Returns NONE, DEVDE4105 and UKG99 in that order without contacting the charger.
     */
    override suspend fun getSupportedSolleVan(): PrivorioResult<SdkInternalError, List<GridStandard>> {
        return listOf(
                GridStandard.NONE,
                GridStandard.DEVDE4105,
                GridStandard.UKG99,
            ).toSuccess()
    }

    override suspend fun getGridCode(chargerId: Long): PrivorioResult<SdkInternalError, GridCode> {
        // Decoding below uses this configured instance, while the request is encoded with the
        // default Json.
        val json = Json { ApiJsonConfig.configure(this) }

        // The get command carries no payload, hence null data and an id of 0.
        val bapiRequest: BapiRequest<String?> = BapiRequest(
            bapiName = Command.GET_GRID_CODE.value,
            payload = null,
            id = 0,
        )

        val convertedBapiRequest: String = Json.encodeToString(
            BapiRequest.serializer(String.serializer().nullable),
            bapiRequest
        )

        // Elapsed time is the difference between two now() readings taken around sendData, so it
        // covers the whole wait for the reply.
        val now = bluetoothGateway.privorioDateUtils.now()
        val result = bluetoothGateway.bluetoothManager.sendData(
            Payload.BapiPayload(convertedBapiRequest),
            90000L
        )
        val delay = bluetoothGateway.privorioDateUtils.now() - now
        // Every attempt is reported with its raw result before mapping, transport failures
        // included.
        bluetoothGateway.bapiTracker.reportResult(
            bapiRequest.bapiName,
            convertedBapiRequest,
            delay,
            result
        )

        val responseMapped: PrivorioResult<SdkInternalError, GridCodeEntity> = when (result) {
            is PrivorioResult.Failure -> {
                val error = result.error
                // Transport-level failures are translated by the gateway and never reach JSON
                // decoding.
                PrivorioResult.failure(bluetoothGateway.mapBluetoothError(error))
            }

            is PrivorioResult.Success -> {
                val convertedBapiResponseJson = result.value
                try {
                    // A reply that is not valid JSON, or does not match BapiResponse of
                    // GridCodeEntity, throws here and lands in the catch block.
                    val bapiResponse: BapiResponse<GridCodeEntity> = json.decodeFromString(
                        BapiResponse.serializer(GridCodeEntity.serializer()),
                        convertedBapiResponseJson
                    )

                    // An error object wins over data even when both are present; a reply with
                    // neither is treated as a mapping failure, the same as undecodable JSON.
                    when {
                        bapiResponse.error != null -> bapiResponse.error.code.toBluetoothErrorFromCode().toFailure()

                        bapiResponse.data != null -> bapiResponse.data.toSuccess()
                        else -> SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                                convertedBapiRequest,
                                convertedBapiResponseJson
                            ).toFailure()
                    }
                } catch (e: Exception) {
                    // Any exception thrown while decoding is logged with the request, the raw
                    // reply and the exception text, then returned as a failure instead of
                    // propagating.
                    bluetoothGateway.bapiTracker.reportDecodeFailure(
                        convertedBapiRequest,
                        convertedBapiResponseJson,
                        e.toString()
                    )
                    SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                            convertedBapiRequest,
                            convertedBapiResponseJson
                        ).toFailure()
                }
            }
        }

        // The second when passes a failure through unchanged and does domain mapping only on
        // success.
        return when (responseMapped) {
            is PrivorioResult.Failure -> {
                PrivorioResult.failure(responseMapped.error)
            }

            is PrivorioResult.Success -> {
                val data = responseMapped.value
                // Only a successfully decoded GridCodeEntity is converted to the domain GridCode.
                val gridCode = SolveLiaMapper.toDomain(data)

                PrivorioResult.success(gridCode)
            }
        }
    }

    override suspend fun setGridCode(
        chargerId: Long,
        gridCode: GridCode,
    ): PrivorioResult<SdkInternalError, Unit> {
        val json = Json { ApiJsonConfig.configure(this) }

        // The domain grid code is mapped to its entity form and sent as the payload, with id 0 as
        // in the get request.
        val bapiRequest: BapiRequest<GridCodeEntity?> = BapiRequest(
            bapiName = Command.SET_GRID_CODE.value,
            payload = SolveLiaMapper.toEntity(gridCode),
            id = 0,
        )

        val convertedBapiRequest: String = Json.encodeToString(
            BapiRequest.serializer(GridCodeEntity.serializer().nullable),
            bapiRequest
        )

        val now = bluetoothGateway.privorioDateUtils.now()
        val result = bluetoothGateway.bluetoothManager.sendData(
            Payload.BapiPayload(convertedBapiRequest),
            90000L
        )
        val delay = bluetoothGateway.privorioDateUtils.now() - now
        bluetoothGateway.bapiTracker.reportResult(
            bapiRequest.bapiName,
            convertedBapiRequest,
            delay,
            result
        )

        // The set reply carries an integer status instead of an entity; decoding and error
        // handling otherwise match getGridCode.
        val responseMapped: PrivorioResult<SdkInternalError, Int> = when (result) {
            is PrivorioResult.Failure -> {
                val error = result.error
                PrivorioResult.failure(bluetoothGateway.mapBluetoothError(error))
            }

            is PrivorioResult.Success -> {
                val convertedBapiResponseJson = result.value
                try {
                    val bapiResponse: BapiResponse<Int> = json.decodeFromString(
                        BapiResponse.serializer(Int.serializer()),
                        convertedBapiResponseJson
                    )

                    when {
                        bapiResponse.error != null -> bapiResponse.error.code.toBluetoothErrorFromCode().toFailure()

                        bapiResponse.data != null -> bapiResponse.data.toSuccess()
                        else -> SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                                convertedBapiRequest,
                                convertedBapiResponseJson
                            ).toFailure()
                    }
                } catch (e: Exception) {
                    bluetoothGateway.bapiTracker.reportDecodeFailure(
                        convertedBapiRequest,
                        convertedBapiResponseJson,
                        e.toString()
                    )
                    SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                            convertedBapiRequest,
                            convertedBapiResponseJson
                        ).toFailure()
                }
            }
        }

        // Failures from transport, device error codes or decoding pass through unchanged.
        return when (responseMapped) {
            is PrivorioResult.Failure -> {
                PrivorioResult.failure(responseMapped.error)
            }

            is PrivorioResult.Success -> {
                // Only a status of 0 is reported as success; any other value, for example 1 or -1,
                // becomes ChargerSaveGridCodeNotAllowed.
                if (responseMapped.value != 0) {
                    SdkInternalDomainError.ChargerSaveGridCodeNotAllowed.toFailure()
                } else {
                    Unit.toSuccess()
                }
            }
        }
    }

    companion object
}
