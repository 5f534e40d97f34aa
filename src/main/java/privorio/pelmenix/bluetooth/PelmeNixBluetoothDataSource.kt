/*
 * Talks to a PelmeNix charger over Bluetooth using BAPI JSON commands. It turns each reply into an
 * OperationResult whose Boolean is true when the charger answers with zero. setRegulation is a
 * suspend call: it sends through the gateway's bluetoothManager, reports timing to the gateway's
 * bapiTracker and decodes with kotlinx.serialization. skipDelay instead launches on the inherited
 * coroutineScope, sends through the inherited bluetoothManager, logs through the
 * BluetoothApiLogger base, decodes with Gson and hands its outcome to a callback.
 */
package privorio.pelmenix.bluetooth

import app.bapi.request.PelmeNixBapiRequest as PelmeNixPayload
import app.bluetooth.connection.BluetoothCommunicationGateway
import app.bluetooth.logging.BluetoothApiLogger
import app.result.OperationResult
import app.result.toFailure
import app.result.toSuccess
import app.support.isZero
import app.bluetooth.model.AutoLockBapiRequest
import app.bluetooth.model.BapiRequest
import app.bluetooth.model.BapiResponse
import app.bluetooth.model.BaseBapiRequest
import app.bluetooth.model.GetIpBapiRequest
import app.bluetooth.model.LockBapiRequest
import bapi.request.SetDelaySkipRequest
import bapi.response.ErrorBluetoothResponse
import bapi.response.IntegerCountResponse
import charger.status3.Payload
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.privorio.sdk.internal.common.entity.errors.SdkInternalBluetoothError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toBluetoothErrorFromCode
import com.privorio.sdk.model.PrivorioPelmeNixType
import com.privorio.wallboxutils.bapi.BapiUtils
import privorio.command.Command
import device.bluetooth.BleDeviceController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import logging.LogHelper

/**
 * bluetoothManager and coroutineScope are plain constructor parameters passed to
 * BluetoothApiLogger, so the bluetoothManager and coroutineScope that skipDelay uses are members
 * of the base class.
 */
class PelmeNixBluetoothDataSource(
    bluetoothManager: BleDeviceController,
    private val bluetoothCommunicationGateway: BluetoothCommunicationGateway,
    coroutineScope: CoroutineScope
) : BluetoothApiLogger(bluetoothManager, coroutineScope), PelmeNixDataSource {

    /**
     * Returns Success(true) only when the charger's BAPI result is 0; a result such as 3 gives
     * Success(false), while transport failures, error envelopes and undecodable replies give
     * Failure.
     */
    suspend fun setRegulation(
        chargerId: Long,
        regulation: PrivorioPelmeNixType
    ): OperationResult<SdkInternalError, Boolean> {
        val gateway = bluetoothCommunicationGateway
        val method = Command.SET_DELAY_REGULATION.value
        val payload = PelmeNixPayload(regulation.value)
        // This decoder tolerates extra fields in the reply, while the request itself is encoded
        // with the default Json instance.
        val json = Json { ignoreUnknownKeys = true }
        // The request id is fixed at 0.
        val request = BapiRequest<PelmeNixPayload?>(method, payload, 0)
        // The response is decoded as a BAPI envelope rather than as a bare value.
        val isBapiResponse = true
        // The duration reported to the tracker is the difference between this reading and the one
        // taken after the send returns.
        val start = gateway.privorioDateUtils.currentTimeMillis()
        val sentJson = Json.encodeToString(request)
        // The second argument is the send's time limit; skipDelay allows 90_000L for its own
        // command.
        val result = gateway.bluetoothManager.sendData(Payload.BapiPayload(sentJson), 10_000L)
        gateway.bapiTracker.reportResult(
            request.bapiName,
            encodeBapiRequest(request),
            gateway.privorioDateUtils.currentTimeMillis() - start,
            result
        )
        // Only transport failures are converted here, through mapBluetoothError; a successful
        // reply string passes through unchanged.
        val bluetoothResult: OperationResult<SdkInternalError, String> = when (result) {
            is OperationResult.Failure -> OperationResult.failure(gateway.mapBluetoothError(result.error))
            is OperationResult.Success -> OperationResult.success(result.value)
        }
        val decodedResult: OperationResult<SdkInternalError, Int> = when (bluetoothResult) {
            is OperationResult.Failure -> OperationResult.failure(bluetoothResult.error)
            is OperationResult.Success -> {
                val responseJson = bluetoothResult.value
                val requestJson = encodeBapiRequest(request)
                try {
                    if (isBapiResponse) {
                        val bapiResponse = json.decodeFromString<BapiResponse<Int>>(responseJson)
                        // An error object takes precedence even if a result is also present, and
                        // its code is turned into an SDK Bluetooth error.
                        if (bapiResponse.error != null) {
                            toBluetoothErrorFromCode(bapiResponse.error.code).toFailure()
                        } else if (bapiResponse.result != null) {
                            bapiResponse.result.toSuccess()
                        } else {
                            (SdkInternalBluetoothError
                                    .MappingResponseBapiFromJsonFailed(
                                        command = requestJson,
                                        response = responseJson
                                    )).toFailure()
                        }
                    } else {
                        (json.decodeFromString<Int>(responseJson)).toSuccess()
                    }
                } catch (e: Exception) {
                    // Any exception while parsing a malformed reply is reported with the request
                    // text and the raw reply, then returned as a mapping failure.
                    gateway.bapiTracker.reportDecodeFailure(requestJson, responseJson, e.toString())
                    (SdkInternalBluetoothError
                            .MappingResponseBapiFromJsonFailed(
                                command = requestJson,
                                response = responseJson
                            )).toFailure()
                }
            }
        }
        // isZero turns the charger's integer into the Boolean: 0 gives true and any other value
        // gives false.
        return when (decodedResult) {
            is OperationResult.Failure -> OperationResult.failure(decodedResult.error)
            is OperationResult.Success -> OperationResult.success(decodedResult.value.isZero())
        }
    }

    /**
     * Serializes the request with the serializer of its concrete type.
     */
    @Suppress("UNCHECKED_CAST")
    private fun encodeBapiRequest(request: BaseBapiRequest): String = when (request) {
        is BapiRequest<*> -> Json.encodeToString(request as BapiRequest<PelmeNixPayload?>)
        is AutoLockBapiRequest -> Json.encodeToString<AutoLockBapiRequest>(request)
        is GetIpBapiRequest -> Json.encodeToString<GetIpBapiRequest>(request)
        is LockBapiRequest -> Json.encodeToString<LockBapiRequest>(request)
    }

    /**
     * Returns at once; the outcome reaches response later, from a coroutine on the inherited
     * scope.
     */
    override fun skipDelay(chargerId: Long, response: (OperationResult<SdkInternalError, Boolean>) -> Unit) {
        // A null count maps to false rather than to a failure, so a null response gives
        // Success(false) while 0 gives Success(true).
        val mapping: (IntegerCountResponse) -> Boolean = { result: IntegerCountResponse ->
            result.response?.isZero() ?: false
        }
        val requestBapi = SetDelaySkipRequest()
        // serializeNulls keeps null fields in the JSON, and the request is written by the
        // serializer registered for SetDelaySkipRequest instead of by Gson's default reflection.
        val jsonRequest = GsonBuilder().serializeNulls().registerTypeAdapter(
            SetDelaySkipRequest::class.java,
            BapiUtils.PrivorioBapiSerializer<SetDelaySkipRequest>()
        ).create().toJson(requestBapi)

        val deviceName = resolveDeviceName(chargerId, null)
        // The start time is taken before launch, so the logged duration also covers any wait
        // before the coroutine runs.
        val start = systemDateHelper.currentMillis()

        coroutineScope.launch {
            val result = bluetoothManager.sendData(Payload.BapiPayload(jsonRequest), 90_000L)
            // The result is logged after mapping, so transport failures appear in their SDK error
            // form.
            logBluetoothResult(deviceName, systemDateHelper.currentMillis() - start, jsonRequest, result.mapToBluetoothResult())
            // Both branches end by calling response once.
            result.mapToBluetoothResult().let { r ->
                when (r) {
                    is OperationResult.Failure -> response(r.error.toFailure())
                    is OperationResult.Success -> {
                        // An error response is tried first; a success response makes that parse fail.
                        val result: OperationResult<SdkInternalError, Boolean> = try {
                            // The outcome is a failure built from the code only when this parse
                            // succeeds and its error code can be read; in that case no count is
                            // read.
                            val errorResponse = Gson().fromJson(r.value, ErrorBluetoothResponse::class.java)
                            val sdkError = toBluetoothErrorFromCode(errorResponse.error.code)
                            sdkError.toFailure()
                        } catch (e: Exception) {
                            try {
                                // This runs only after the error parse threw; the count response
                                // is then turned into a Boolean through mapping.
                                val bapiResponse = Gson().fromJson(r.value, IntegerCountResponse::class.java)
                                OperationResult.Success(mapping(bapiResponse))
                            } catch (e: Exception) {
                                LogHelper.warning(e.message.toString())
                                // The decode log receives the exception's cause, while its message
                                // goes to the warning above.
                                logCommandDecoded(jsonRequest, r.value, e.cause.toString())
                                (SdkInternalBluetoothError
                                        .MappingResponseBapiFromJsonFailed(
                                            command = jsonRequest,
                                            response = r.value
                                        )).toFailure()
                            }
                        }
                        response(result)
                    }
                }
            }
        }
    }
}
