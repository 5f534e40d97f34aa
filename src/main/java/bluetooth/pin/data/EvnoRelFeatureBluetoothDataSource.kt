/*
 * Reads and writes a charger setting over Bluetooth by sending JSON BAPI commands (READ_PIN and
 * SET_PIN). The public get and set methods both go through executeCommand. It serializes a
 * BapiRequest, sends it through the gateway's bluetoothManager, reports the timing to bapiTracker,
 * and decodes the reply envelope into either a value or an SdkInternalBluetoothError. The public
 * methods then turn those internal errors into SyncError through PinResponseMapper. No state is
 * kept between calls beyond the injected gateway and mapper.
 */
package bluetooth.pin.data

import app.bluetooth.connection.ApiJsonConfig
import app.bluetooth.connection.BluetoothCommunicationGateway
import app.bluetooth.model.BapiRequest
import app.bluetooth.model.BapiResponse
import app.bluetooth.model2.GetEvnoRelBapiResponse
import app.bluetooth.model2.SetEvnoRelBapiRequest
import app.bluetooth.model2.SetEvnoRelBapiResponse
import app.bluetooth4.EvnoRelInfo
import app.errors3.SyncError
import app.pin.PinResponseMapper
import app.result.OperationResult as SdkResult
import app.result.toFailure
import app.result.toSuccess
import app.support.formatSerialNumber
import privorio.bluetooth.BluetoothModule
import charger.status3.Payload
import com.privorio.sdk.internal.common.entity.errors.SdkInternalBluetoothError
import com.privorio.sdk.internal.common.entity.errors.toBluetoothErrorFromCode
import privorio.command.Command
import privorio.PrivorioEvnoRelConfig as EvnoRelConfig
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal class EvnoRelFeatureBluetoothDataSource(
    private val bluetoothCommunicationGateway: BluetoothCommunicationGateway,
    private val mapper: PinResponseMapper
) {
    /**
     * Only checks the Bluetooth module type recorded for the charger's formatted serial number; it
     * does not send a command.
     */
    fun isBluetoothEnabled(chargerId: Long): Boolean = isBluetoothSupported(chargerId)

    /**
     * A failed read keeps its error but passes it through mapSdkError. A successful raw response
     * is converted by mapGetVersionInfo.
     */
    suspend fun getEvnoRel(): SdkResult<SyncError, EvnoRelInfo> {
        return when (val result = getPinInfo()) {
            is SdkResult.Failure -> {
                SdkResult.failure(mapper.mapSdkError(result.error))
            }

            is SdkResult.Success -> {
                val mapped = mapper.mapGetVersionInfo(result.value)
                SdkResult.success(mapped)
            }
        }
    }

    /**
     * Can fail in two stages: first when sending the command or decoding the reply, then when
     * mapSetPinResponse checks the decoded reply against the requested pin. Both kinds of error
     * reach the caller as SyncError.
     */
    suspend fun setEvnoRel(
        pin: String,
        version: Int
    ): SdkResult<SyncError, EvnoRelConfig> {
        return when (
            val result = executeCommand<SetEvnoRelBapiRequest, SetEvnoRelBapiResponse>(
                command = Command.SET_PIN,
                requestPayload = mapper.createSetPinRequest(pin, version)
            )
        ) {
            is SdkResult.Failure -> {
                SdkResult.failure(mapper.mapSdkError(result.error))
            }

            is SdkResult.Success -> {
                val mapped = mapper.mapSetPinResponse(pin, result.value)
                when (mapped) {
                    is SdkResult.Failure -> {
                        SdkResult.failure(mapper.mapSdkError(mapped.error))
                    }

                    is SdkResult.Success -> SdkResult.success(mapped.value)
                }
            }
        }
    }

    /**
     * READ_PIN carries no payload. String is only the type argument used to serialize the null
     * request field.
     */
    private suspend fun getPinInfo(): SdkResult<SdkInternalBluetoothError, GetEvnoRelBapiResponse> {
        return executeCommand<String, GetEvnoRelBapiResponse>(
            command = Command.READ_PIN,
            requestPayload = null
        )
    }

    // Unless isBapiWrappedResponse is false, the response is read from the BAPI envelope (error or data).
    private suspend inline fun <reified Request : Any, reified Response : Any> executeCommand(
        command: Command,
        requestPayload: Request?,
        isBapiWrappedResponse: Boolean = true
    ): SdkResult<SdkInternalBluetoothError, Response> {
        // This configured instance is used only for decoding replies; requests are encoded with
        // the default Json.
        val json = Json {
            ApiJsonConfig.configure(this)
        }
        val requestModel = BapiRequest<Request?>(command.value, requestPayload, 0)
        // Start of the elapsed time that is later reported as requestTime, in milliseconds.
        val executionStartTime = bluetoothCommunicationGateway.dateUtils.currentTimeMillis()

        val responseResult = bluetoothCommunicationGateway.bluetoothManager.sendData(
            payload = Payload.BapiPayload(
                serializedData = Json.encodeToString(requestModel)
            ),
            timeout = RESPONSE_TIMEOUT_MS
        )

        // Runs before the result is checked, so failed sends are tracked too.
        bluetoothCommunicationGateway.bapiTracker.reportResult(
            bapiName = requestModel.bapiName,
            bapi = Json.encodeToString(requestModel),
            requestTime = bluetoothCommunicationGateway.dateUtils.currentTimeMillis() - executionStartTime,
            result = responseResult,
        )

        // A transport failure returns early through the gateway's error mapping, and no decoding
        // is attempted.
        val responsePayload = when (responseResult) {
            is SdkResult.Failure -> {
                return SdkResult.failure(bluetoothCommunicationGateway.mapBluetoothError(responseResult.error))
            }

            is SdkResult.Success -> responseResult.value
        }

        val bapiRequestJson = Json.encodeToString(requestModel)
        return try {
            if (isBapiWrappedResponse) {
                val bapiResponse: BapiResponse<Response> = json.decodeFromString(responsePayload)
                val bapiError = bapiResponse.error
                val bapiData = bapiResponse.data
                // An error in the envelope wins even if data is also present. If both are null,
                // the reply counts as a mapping failure carrying the request JSON and the raw
                // payload.
                when {
                    bapiError != null ->
                        toBluetoothErrorFromCode(bapiError.code).toFailure()

                    bapiData != null -> bapiData.toSuccess()
                    else -> SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                        command = bapiRequestJson,
                        response = responsePayload
                    ).toFailure()
                }
            } else {
                // Unwrapped replies are decoded straight into Response, with no error field to
                // check.
                json.decodeFromString<Response>(responsePayload).toSuccess()
            }
        } catch (responseFailure: Exception) {
            // Any exception thrown inside the try, including one from decoding, is logged with its
            // text. It is then returned as the same mapping failure used for an empty envelope.
            bluetoothCommunicationGateway.bapiTracker.reportDecodeFailure(
                command = bapiRequestJson,
                response = responsePayload,
                cause = responseFailure.toString()
            )

            SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                command = bapiRequestJson,
                response = responsePayload
            ).toFailure()
        }
    }

    private fun isBluetoothSupported(chargerId: Long): Boolean {
        // The when has no else branch, so every BluetoothModule value must be listed here. Only
        // BGX and NINA count as supported.
        return when (bluetoothCommunicationGateway.getDeviceType(chargerId.formatSerialNumber())) {
            BluetoothModule.BGX, BluetoothModule.NINA -> true
            BluetoothModule.UNKNOWN, BluetoothModule.AMS -> false
        }
    }

    companion object {
        /**
         * Each command waits at most 20 seconds for a reply.
         */
        private const val RESPONSE_TIMEOUT_MS: Long = 20_000
    }
}
