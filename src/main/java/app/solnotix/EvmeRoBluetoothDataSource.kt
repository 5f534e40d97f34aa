/*
 * Sends eco smart configuration set and get requests to a charger over Bluetooth as JSON BAPI
 * requests, and turns the replies into results. Each method builds a BapiRequest from a command
 * and encodes it with the default Json. It sends the request through the gateway's Bluetooth
 * manager, reports the elapsed time and raw outcome to the BAPI tracker, and maps transport errors
 * through the gateway. It then decodes the reply envelope with a lenient Json. Set turns the
 * returned integer into a Boolean, while get converts the decoded response to the domain type
 * through EvmeRoMapper.
 */
package app.solnotix

import app.bluetooth.connection.BluetoothCommunicationGateway
import app.bluetooth.model.BapiRequest
import app.bluetooth.model.BapiResponse
import charger.status3.Payload
import app.mapping.EvmeRoMapper
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import bapi.request.SetEvmeRoBapiRequest
import bapi.response.GetEvmeRoBapiResponse
import com.privorio.sdk.internal.common.entity.errors.SdkInternalBluetoothError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toBluetoothErrorFromCode
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import privorio.PrivorioEvmeRo
import privorio.command.Command

/**
 * All collaborators come from the gateway, and each call creates its own request, decoder and
 * timing, so the instance keeps no state between calls.
 */
internal class EvmeRoBluetoothDataSource(
    private val communicationGateway: BluetoothCommunicationGateway,
) : EvmeRoDataSource {

    /**
     * Success carries true only when the envelope's result equals 0. For example, result 0 gives
     * success(true), while result 3 gives success(false) rather than a failure. Transport,
     * envelope and decode problems come back as failures instead.
     */
    override suspend fun setEvmeRoConfig(chargerId: Long, privorioEvmeRo: PrivorioEvmeRo): PrivorioResult<SdkInternalError, Boolean> {

        val command = Command.SET_ECO_SMART_CONFIGURATION
        // The domain configuration is converted into the entity that travels as the request's
        // body.
        val evmeRoEntity = EvmeRoMapper.toEvmeRoEntity(privorioEvmeRo)
        // The lenient decoder is used only for replies, so extra fields in a reply do not make
        // decoding throw; requests are encoded with the default Json.
        val json = Json { ignoreUnknownKeys = true }
        val bapiRequest = BapiRequest<SetEvmeRoBapiRequest?>(command.value, evmeRoEntity, 0)
        // The response is expected inside a BAPI envelope holding either a result or an error
        val isBapiResponse = true
        // The tracker later receives the difference from this timestamp, so the reported duration
        // covers the whole round trip, including the wait for a reply.
        val startTime = communicationGateway.timeProvider.currentTimeMillis()
        val requestString = Json.encodeToString(bapiRequest)

        val bluetoothResult = communicationGateway.bluetoothManager.sendData(
            Payload.BapiPayload(requestString),
            90_000L,
        )
        // This is reported before any decoding, so the tracker records the transport outcome even
        // when the reply later fails to decode.
        communicationGateway.bapiTracker.reportResult(
            bapiRequest.bapiName,
            Json.encodeToString(bapiRequest),
            communicationGateway.timeProvider.currentTimeMillis() - startTime,
            bluetoothResult,
        )

        // The gateway translates transport failures into Bluetooth SDK errors, and a success keeps
        // the raw reply string for decoding.
        val bapiResult: PrivorioResult<SdkInternalBluetoothError, String> = when (bluetoothResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(communicationGateway.mapBluetoothError(bluetoothResult.error))
            is PrivorioResult.Success -> PrivorioResult.success(bluetoothResult.value)
        }

        val responsePrivorioResult: PrivorioResult<SdkInternalError, Int> = when (bapiResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(bapiResult.error)
            is PrivorioResult.Success -> {
                val responseString = bapiResult.value
                val requestJson = Json.encodeToString(bapiRequest)
                try {
                    if (isBapiResponse) {
                        val bapiResponse = json.decodeFromString<BapiResponse<Int>>(responseString)
                        // The error field is checked first, so a reply holding both an error and a
                        // result yields the mapped error.
                        if (bapiResponse.error != null) {
                            bapiResponse.error.code.toBluetoothErrorFromCode().toFailure()
                        } else if (bapiResponse.result != null) {
                            bapiResponse.result.toSuccess()
                        } else {
                            // An envelope with neither field, such as an empty JSON object, is
                            // treated the same as unparsable JSON.
                            SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(requestJson, responseString).toFailure()
                        }
                    } else {
                        json.decodeFromString<Int>(responseString).toSuccess()
                    }
                } catch (e: Exception) {
                    // Any exception thrown while decoding, including malformed JSON, is reported
                    // with its text and turned into a failure, so the caller receives a result
                    // instead of a thrown exception.
                    communicationGateway.bapiTracker.reportDecodeFailure(requestJson, responseString, e.toString())
                    SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(requestJson, responseString).toFailure()
                }
            }
        }

        return when (responsePrivorioResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(responsePrivorioResult.error)
            is PrivorioResult.Success -> PrivorioResult.success(
                responsePrivorioResult.value == 0)
        }
    }

    /**
     * This follows the same pipeline as set, but sends no body, decodes the result as
     * GetEvmeRoBapiResponse and maps it to the domain object.
     */
    override suspend fun getEvmeRoConfig(chargerId: Long): PrivorioResult<SdkInternalError, PrivorioEvmeRo> {
        val command = Command.GET_ECO_SMART_CONFIGURATION
        val json = Json { ignoreUnknownKeys = true }
        // The body type is Nothing?, so the request is encoded with a null body.
        val bapiRequest = BapiRequest<Nothing?>(command.value, null, 0)
        // The response is expected inside a BAPI envelope holding either a result or an error
        val isBapiResponse = true
        val startTime = communicationGateway.timeProvider.currentTimeMillis()
        val requestString = Json.encodeToString(bapiRequest)

        val bluetoothResult = communicationGateway.bluetoothManager.sendData(
            Payload.BapiPayload(requestString),
            90_000L,
        )
        communicationGateway.bapiTracker.reportResult(
            bapiRequest.bapiName,
            Json.encodeToString(bapiRequest),
            communicationGateway.timeProvider.currentTimeMillis() - startTime,
            bluetoothResult,
        )

        val bapiResult: PrivorioResult<SdkInternalBluetoothError, String> = when (bluetoothResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(communicationGateway.mapBluetoothError(bluetoothResult.error))
            is PrivorioResult.Success -> PrivorioResult.success(bluetoothResult.value)
        }

        val responsePrivorioResult: PrivorioResult<SdkInternalError, GetEvmeRoBapiResponse> = when (bapiResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(bapiResult.error)
            is PrivorioResult.Success -> {
                val responseString = bapiResult.value
                val requestJson = Json.encodeToString(bapiRequest)
                try {
                    if (isBapiResponse) {
                        // The decoded envelope's result must match the GetEvmeRoBapiResponse
                        // shape; fields it does not declare are ignored by the lenient decoder.
                        val bapiResponse = json.decodeFromString<BapiResponse<GetEvmeRoBapiResponse>>(responseString)
                        if (bapiResponse.error != null) {
                            bapiResponse.error.code.toBluetoothErrorFromCode().toFailure()
                        } else if (bapiResponse.result != null) {
                            bapiResponse.result.toSuccess()
                        } else {
                            SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(requestJson, responseString).toFailure()
                        }
                    } else {
                        json.decodeFromString<GetEvmeRoBapiResponse>(responseString).toSuccess()
                    }
                } catch (e: Exception) {
                    communicationGateway.bapiTracker.reportDecodeFailure(requestJson, responseString, e.toString())
                    SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(requestJson, responseString).toFailure()
                }
            }
        }

        return when (responsePrivorioResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(responsePrivorioResult.error)
            is PrivorioResult.Success -> PrivorioResult.success(EvmeRoMapper.toDomain(responsePrivorioResult.value))
        }

    }

    internal companion object
}
