/*
 * Sends power boost commands to a charger over Bluetooth and turns the replies into results. Both
 * methods follow the same path. They build a BapiRequest, encode it with the default Json and send
 * it through the gateway's bluetoothManager with a 90_000 timeout. They report the name, request
 * JSON, elapsed time and raw result to bapiTracker and map transport errors through
 * mapBluetoothError. They then decode the reply as a BapiResponse<Int> envelope with the
 * ApiJsonConfig-configured Json. The methods differ only in command, payload and the final
 * conversion of the decoded Int: setSyroLia yields a Boolean through ConnectivityAwareEvent, and
 * getSyroLia yields a SyroLia through SignedValueMapper.
 */
package app.charger.syrolia

import app.bluetooth.model.AutoLockBapiRequest
import app.bluetooth.model.BapiRequest
import app.bluetooth.model.BapiResponse
import app.bluetooth.model.BaseBapiRequest
import app.bluetooth.model.GetIpBapiRequest
import app.bluetooth.model.LockBapiRequest
import com.privorio.sdk.internal.common.entity.errors.SdkInternalBluetoothError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toBluetoothErrorFromCode
import privorio.command.Command
import privorio.PrivorioSyroLia as SyroLia
import app.bluetooth.connection.ApiJsonConfig
import app.bluetooth.connection.BluetoothCommunicationGateway
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import app.mapping.SignedValueMapper
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import charger.status3.Payload
import util.ConnectivityAwareEvent

/**
 * Bluetooth implementation of [SyroLiaDataSource].
 */
class SyroLiaBluetoothDataSource(
    private val bluetoothGateway: BluetoothCommunicationGateway,
) : SyroLiaDataSource {

    /**
     * Writes value as the power boost. The result is a success only when the link succeeds and the
     * envelope carries data without an error. The decoded Int from the reply, not the value sent,
     * becomes the returned Boolean.
     */
    override suspend fun setSyroLia(
        chargerId: Long,
        value: Int,
    ): PrivorioResult<SdkInternalError, Boolean> {
        val bapiName = Command.SET_POWER_BOOST.value
        // Only decoding uses this configured instance, while every encoding below uses the default
        // Json, so the request JSON strings do not depend on ApiJsonConfig. A new instance is
        // built on each call.
        val json = Json { ApiJsonConfig.configure(this) }
        // The response arrives wrapped in a BapiResponse envelope
        val isWrappedResponse = true

        val bapiRequest = BapiRequest<Int?>(
            bapiName = bapiName,
            payload = value, // Write inner value — no prefix
            0,
        )

        // Taken just before sendData, so the reported duration spans the whole exchange. For
        // example, a send starting at 1000 and returning at 1250 reports 250.
        val startMs = bluetoothGateway.privorioDateUtils.now()
        val result = bluetoothGateway.bluetoothManager
            .sendData(
                Payload.BapiPayload(
                    Json.encodeToString(bapiRequest)
                ),
                timeout = 90_000L,
            )
        // Reported for every outcome, success or failure, before any mapping. The when always
        // takes the BapiRequest branch here and only yields the request JSON, which is the same
        // string that was sent.
        bluetoothGateway.bapiTracker.reportResult(
            bapiRequest.bapiName,
            when (val request: BaseBapiRequest = bapiRequest) {
                is BapiRequest<*> -> Json.encodeToString(bapiRequest)
                is AutoLockBapiRequest -> Json.encodeToString(request)
                is GetIpBapiRequest -> Json.encodeToString(request)
                is LockBapiRequest -> Json.encodeToString(request)
            },
            bluetoothGateway.privorioDateUtils.now() - startMs,
            result,
        )
        // Only the error type changes here: transport errors become SdkInternalError through
        // mapBluetoothError, and a success keeps the raw response string unchanged.
        val rawResult = when (result) {
            is PrivorioResult.Failure -> PrivorioResult.failure(bluetoothGateway.mapBluetoothError(result.error))
            is PrivorioResult.Success -> PrivorioResult.success(result.value)
        }

        val bapiResult = when (rawResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(rawResult.error)
            is PrivorioResult.Success -> {
                val response = rawResult.value
                // Encoded again so that mapping failures can carry the exact request next to the
                // raw response.
                val requestJson = when (val request: BaseBapiRequest = bapiRequest) {
                    is BapiRequest<*> -> Json.encodeToString(bapiRequest)
                    is AutoLockBapiRequest -> Json.encodeToString(request)
                    is GetIpBapiRequest -> Json.encodeToString(request)
                    is LockBapiRequest -> Json.encodeToString(request)
                }
                // Any exception while decoding, such as malformed JSON or a body that does not fit
                // BapiResponse<Int>, lands in the catch below instead of escaping the suspend
                // call.
                try {
                    if (isWrappedResponse) {
                        val bapi = json.decodeFromString<BapiResponse<Int>>(response)
                        when {
                            // error is checked first, so a reply holding both error and data is a
                            // failure. Its code is turned into a Bluetooth error by
                            // toBluetoothErrorFromCode.
                            bapi.error != null -> toFailure(toBluetoothErrorFromCode(bapi.error.code))
                            // An envelope with neither error nor data falls to the else branch and
                            // fails with the same mapping error as undecodable JSON.
                            bapi.data != null -> toSuccess(bapi.data)
                            else ->
                                toFailure(
                                    SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                                        command = requestJson,
                                        response = response,
                                    )
                                )
                        }
                    } else {
                        toSuccess(json.decodeFromString<Int>(response))
                    }
                } catch (exception: Exception) {
                    // The tracker also receives the exception text, while the returned failure
                    // carries only the request and the response.
                    bluetoothGateway.bapiTracker.reportDecodeFailure(
                        requestJson, response, exception.toString()
                    )
                    toFailure(
                        SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                            command = requestJson,
                            response = response,
                        )
                    )
                }
            }
        }

        // The Int from the envelope is handed to ConnectivityAwareEvent.toBoolean, and failures
        // pass through with their error unchanged.
        return when (bapiResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(bapiResult.error)
            is PrivorioResult.Success -> PrivorioResult.success(value = ConnectivityAwareEvent.toBoolean(bapiResult.value))
        }
    }

    /**
     * Reads the current power boost with the same request and decoding flow as setSyroLia, but
     * without a data value. The integer answer is turned into a SyroLia by SignedValueMapper.
     */
    override suspend fun getSyroLia(
        chargerId: Long,
    ): PrivorioResult<SdkInternalError, SyroLia> {
        val bapiName = Command.GET_POWER_BOOST.value
        val json = Json { ApiJsonConfig.configure(this) }
        // The response arrives wrapped in a BapiResponse envelope
        val isWrappedResponse = true

        // Unlike the set call, the payload is null, so only the command name identifies what is
        // asked.
        val bapiRequest = BapiRequest<String?>(
            bapiName = bapiName,
            payload = null,
            0,
        )

        // Timing starts right before the send, as in setSyroLia, so the tracked duration covers
        // waiting for the reply.
        val startMs = bluetoothGateway.privorioDateUtils.now()
        val result = bluetoothGateway.bluetoothManager
            .sendData(
                Payload.BapiPayload(
                    Json.encodeToString(bapiRequest)
                ),
                timeout = 90_000L,
            )
        // Same tracking as in setSyroLia, including failed sends.
        bluetoothGateway.bapiTracker.reportResult(
            bapiRequest.bapiName,
            when (val request: BaseBapiRequest = bapiRequest) {
                is BapiRequest<*> -> Json.encodeToString(bapiRequest)
                is AutoLockBapiRequest -> Json.encodeToString(request)
                is GetIpBapiRequest -> Json.encodeToString(request)
                is LockBapiRequest -> Json.encodeToString(request)
            },
            bluetoothGateway.privorioDateUtils.now() - startMs,
            result,
        )
        val rawResult = when (result) {
            is PrivorioResult.Failure -> PrivorioResult.failure(bluetoothGateway.mapBluetoothError(result.error))
            is PrivorioResult.Success -> PrivorioResult.success(result.value)
        }

        val bapiResult = when (rawResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(rawResult.error)
            is PrivorioResult.Success -> {
                val response = rawResult.value
                val requestJson = when (val request: BaseBapiRequest = bapiRequest) {
                    is BapiRequest<*> -> Json.encodeToString(bapiRequest)
                    is AutoLockBapiRequest -> Json.encodeToString(request)
                    is GetIpBapiRequest -> Json.encodeToString(request)
                    is LockBapiRequest -> Json.encodeToString(request)
                }
                try {
                    if (isWrappedResponse) {
                        // Decoded as BapiResponse<Int>, so a data field that is not an integer
                        // makes decoding throw and ends in the catch below.
                        val bapi = json.decodeFromString<BapiResponse<Int>>(response)
                        when {
                            bapi.error != null -> toFailure(toBluetoothErrorFromCode(bapi.error.code))
                            bapi.data != null -> toSuccess(bapi.data)
                            else ->
                                toFailure(
                                    SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                                        command = requestJson,
                                        response = response,
                                    )
                                )
                        }
                    } else {
                        toSuccess(json.decodeFromString<Int>(response))
                    }
                } catch (exception: Exception) {
                    // Same fallback as in setSyroLia: report the raw response, then return a
                    // mapping failure.
                    bluetoothGateway.bapiTracker.reportDecodeFailure(
                        requestJson, response, exception.toString()
                    )
                    toFailure(
                        SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                            command = requestJson,
                            response = response,
                        )
                    )
                }
            }
        }

        // Only a success reaches SignedValueMapper, which turns the decoded Int into the returned
        // SyroLia. Failures keep their error.
        return when (bapiResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(bapiResult.error)
            is PrivorioResult.Success -> PrivorioResult.success(value = SignedValueMapper.toSignedValue(value = bapiResult.value))
        }
    }
}
