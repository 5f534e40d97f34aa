/*
 * Reads and writes a charger's time zone by exchanging JSON messages over Bluetooth through the
 * injected gateway. Each method builds a BapiRequest named after its command, encodes it and sends
 * it with the gateway's bluetoothManager. It then reports the call to bapiTracker and maps
 * transport errors with mapBluetoothError. A reply is decoded from a BapiResponse envelope: an
 * error code becomes a failure, data becomes a success, and an empty envelope or undecodable text
 * becomes MappingResponseBapiFromJsonFailed. getTimeZone turns the data into a TimeZoneSetting and
 * setTimeZone turns the numeric reply into a Boolean, with no state shared between calls besides
 * the gateway.
 */
package app.charger.timezone

import app.bapi.request.TimeZoneBapiRequest
import app.bluetooth.connection.ApiJsonConfig
import app.bluetooth.connection.BluetoothCommunicationGateway
import charger.status3.Payload
import app.bluetooth.model.AutoLockBapiRequest
import app.bluetooth.model.BapiRequest
import app.bluetooth.model.BapiResponse
import app.bluetooth.model.BaseBapiRequest
import app.bluetooth.model.GetIpBapiRequest
import app.bluetooth.model.LockBapiRequest
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import bapi.response.entity.TimeZoneBapiResponse
import com.privorio.sdk.internal.common.entity.errors.SdkInternalBluetoothError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toBluetoothErrorFromCode
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import privorio.TimeZoneSetting
import privorio.command.Command

/**
 * Holds only the gateway, so each getTimeZone or setTimeZone call is independent and builds its
 * own request, decoder and timing.
 */
class TimeZoneBluetoothDataSource(
    private val bluetoothCommunicationGateway: BluetoothCommunicationGateway,
) : GetValtaRexZoneUseCase {
    private companion object {}

    override suspend fun getTimeZone(chargerId: Long): PrivorioResult<SdkInternalError, TimeZoneSetting> {
        // The command's value is sent as bapiName and is also the name the tracker records for
        // this call.
        val command = Command.GET_TIMEZONE.value
        // This configured decoder is only used to read responses; outgoing requests are encoded
        // with the default Json instance.
        val json = Json { ApiJsonConfig.configure(this) }
        // A read carries no payload, so the payload type is String? and the request is encoded
        // with a nullable String serializer that accepts the null.
        val request = BapiRequest<String?>(bapiName = command, payload = null, 0)
        // Responses are expected inside a BapiResponse envelope
        val wrapped = true
        // Taken before sending, so the reported duration spans the whole send and wait: a start of
        // 1000 and a reading of 1350 afterwards reports 350.
        val startTime = bluetoothCommunicationGateway.timeProvider.currentTimeMillis()
        // The success value of this result is used as the raw response text, and the failure value
        // is handed to mapBluetoothError below.
        val sendResult = bluetoothCommunicationGateway.bluetoothManager.sendData(
            Payload.BapiPayload(
                Json.encodeToString(BapiRequest.serializer(String.serializer().nullable), request),
            ),
            10_000L,
        )
        // The request JSON recorded by the tracker is the same text that was sent.
        val trackedRequestJson = when (val baseRequest: BaseBapiRequest = request) {
            is BapiRequest<*> -> Json.encodeToString(BapiRequest.serializer(String.serializer().nullable), request)
            is AutoLockBapiRequest -> Json.encodeToString(AutoLockBapiRequest.serializer(), baseRequest)
            is GetIpBapiRequest -> Json.encodeToString(GetIpBapiRequest.serializer(), baseRequest)
            is LockBapiRequest -> Json.encodeToString(LockBapiRequest.serializer(), baseRequest)
        }
        // Called for every send, successful or not, before any decoding, so a reply that later
        // fails to parse still counts here as the send's own outcome.
        bluetoothCommunicationGateway.bapiTracker.reportResult(
            request.bapiName,
            trackedRequestJson,
            bluetoothCommunicationGateway.timeProvider.currentTimeMillis() - startTime,
            sendResult,
        )
        // Turns the transport's error type into SdkInternalError so the rest of the method handles
        // a single error type.
        val responseResult: PrivorioResult<SdkInternalError, String> = when (sendResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(
                bluetoothCommunicationGateway.mapBluetoothError(sendResult.error),
            )
            is PrivorioResult.Success -> PrivorioResult.success(sendResult.value)
        }

        // A transport failure passes straight through; only a received string is decoded.
        val bapiResult: PrivorioResult<SdkInternalError, TimeZoneBapiResponse> = when (responseResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(responseResult.error)
            is PrivorioResult.Success -> {
                // Kept so decode failures can report the exact text the charger returned.
                val responseString = responseResult.value
                // The request JSON is attached to decode errors so both sides of the exchange
                // appear in the report.
                val requestJson = when (val baseRequest: BaseBapiRequest = request) {
                    is BapiRequest<*> -> Json.encodeToString(BapiRequest.serializer(String.serializer().nullable), request)
                    is AutoLockBapiRequest -> Json.encodeToString(AutoLockBapiRequest.serializer(), baseRequest)
                    is GetIpBapiRequest -> Json.encodeToString(GetIpBapiRequest.serializer(), baseRequest)
                    is LockBapiRequest -> Json.encodeToString(LockBapiRequest.serializer(), baseRequest)
                }
                try {
                    if (wrapped) {
                        // Throws on malformed JSON or a shape that does not match the envelope;
                        // the catch below turns that into a mapping failure.
                        val response = json.decodeFromString(
                            BapiResponse.serializer(TimeZoneBapiResponse.serializer()),
                            responseString,
                        )
                        when {
                            // The error field is checked first, so an envelope that has both error
                            // and data yields a failure.
                            response.error != null -> {
                                // The numeric device code is mapped to a specific Bluetooth error
                                // rather than a generic one.
                                response.error.code.toBluetoothErrorFromCode().toFailure()
                            }
                            response.data != null -> {
                                response.data.toSuccess()
                            }
                            else -> {
                                // An envelope with neither error nor data gives the same error as
                                // unparsable text, but it is not reported through
                                // reportDecodeFailure.
                                SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                                    requestJson,
                                    responseString,
                                ).toFailure()
                            }
                        }
                    } else {
                        json.decodeFromString(TimeZoneBapiResponse.serializer(), responseString).toSuccess()
                    }
                } catch (e: Exception) {
                    // Only thrown decode exceptions reach the tracker here, with the exception
                    // text alongside request and response.
                    bluetoothCommunicationGateway.bapiTracker.reportDecodeFailure(
                        requestJson,
                        responseString,
                        e.toString(),
                    )
                    SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                        requestJson,
                        responseString,
                    ).toFailure()
                }
            }
        }

        // A missing timezone field still succeeds: orEmpty gives an empty TimeZoneSetting instead
        // of a failure.
        return when (bapiResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(bapiResult.error)
            is PrivorioResult.Success -> PrivorioResult.success(
                TimeZoneSetting(bapiResult.value.timezone.orEmpty()),
            )
        }
    }

    /**
     * Follows the same send, track, map and decode steps as getTimeZone, but sends a payload and
     * decodes an Int reply.
     */
    override suspend fun setTimeZone(
        chargerId: Long,
        timeZone: TimeZoneSetting,
    ): PrivorioResult<SdkInternalError, Boolean> {
        // The command's value names the request and is the name the tracker records.
        val command = Command.SET_TIMEZONE.value
        // The setting's string becomes the request payload that the charger receives.
        val bapiRequest = TimeZoneBapiRequest(timeZone.timeZone)
        val json = Json { ApiJsonConfig.configure(this) }
        // The payload is typed nullable, so it is encoded with the nullable TimeZoneBapiRequest
        // serializer.
        val request = BapiRequest<TimeZoneBapiRequest?>(
            bapiName = command,
            payload = bapiRequest,
            0,
        )
        // Responses are expected inside a BapiResponse envelope
        val wrapped = true
        // Elapsed time is measured from just before sending until sendData returns.
        val startTime = bluetoothCommunicationGateway.timeProvider.currentTimeMillis()
        // The success value of this result is treated as the raw response text.
        val sendResult = bluetoothCommunicationGateway.bluetoothManager.sendData(
            Payload.BapiPayload(
                Json.encodeToString(BapiRequest.serializer(TimeZoneBapiRequest.serializer().nullable), request),
            ),
            10_000L,
        )
        val trackedRequestJson = when (val baseRequest: BaseBapiRequest = request) {
            is BapiRequest<*> -> Json.encodeToString(
                BapiRequest.serializer(TimeZoneBapiRequest.serializer().nullable),
                request,
            )
            is AutoLockBapiRequest -> Json.encodeToString(AutoLockBapiRequest.serializer(), baseRequest)
            is GetIpBapiRequest -> Json.encodeToString(GetIpBapiRequest.serializer(), baseRequest)
            is LockBapiRequest -> Json.encodeToString(LockBapiRequest.serializer(), baseRequest)
        }
        // Every send attempt is recorded before decoding, whatever its outcome.
        bluetoothCommunicationGateway.bapiTracker.reportResult(
            request.bapiName,
            trackedRequestJson,
            bluetoothCommunicationGateway.timeProvider.currentTimeMillis() - startTime,
            sendResult,
        )
        // Transport errors are mapped to SdkInternalError; a received string passes through
        // unchanged.
        val responseResult: PrivorioResult<SdkInternalError, String> = when (sendResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(
                bluetoothCommunicationGateway.mapBluetoothError(sendResult.error),
            )
            is PrivorioResult.Success -> PrivorioResult.success(sendResult.value)
        }

        // The reply's data is read as an Int status.
        val bapiResult: PrivorioResult<SdkInternalError, Int> = when (responseResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(responseResult.error)
            is PrivorioResult.Success -> {
                val responseString = responseResult.value
                // The request JSON is attached to any decode error together with the response
                // text.
                val requestJson = when (val baseRequest: BaseBapiRequest = request) {
                    is BapiRequest<*> -> Json.encodeToString(
                        BapiRequest.serializer(TimeZoneBapiRequest.serializer().nullable),
                        request,
                    )
                    is AutoLockBapiRequest -> Json.encodeToString(AutoLockBapiRequest.serializer(), baseRequest)
                    is GetIpBapiRequest -> Json.encodeToString(GetIpBapiRequest.serializer(), baseRequest)
                    is LockBapiRequest -> Json.encodeToString(LockBapiRequest.serializer(), baseRequest)
                }
                try {
                    if (wrapped) {
                        // Throws if the text is not a BapiResponse whose data is an Int, for
                        // example when data is a string.
                        val response = json.decodeFromString(
                            BapiResponse.serializer(Int.serializer()),
                            responseString,
                        )
                        // As in getTimeZone, an error field wins over data.
                        when {
                            response.error != null -> {
                                response.error.code.toBluetoothErrorFromCode().toFailure()
                            }
                            response.data != null -> {
                                response.data.toSuccess()
                            }
                            else -> {
                                // An envelope with neither field counts as a mapping failure and
                                // is not sent to the tracker.
                                SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                                    requestJson,
                                    responseString,
                                ).toFailure()
                            }
                        }
                    } else {
                        json.decodeFromString(Int.serializer(), responseString).toSuccess()
                    }
                } catch (e: Exception) {
                    // Decode exceptions are reported with the request, the response and the
                    // exception text before becoming a failure.
                    bluetoothCommunicationGateway.bapiTracker.reportDecodeFailure(
                        requestJson,
                        responseString,
                        e.toString(),
                    )
                    SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                        requestJson,
                        responseString,
                    ).toFailure()
                }
            }
        }

        // Only a status of 0 gives true: data 0 returns success(true), while data 3 returns
        // success(false) rather than a failure.
        return when (bapiResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(bapiResult.error)
            is PrivorioResult.Success -> PrivorioResult.success(
                bapiResult.value == 0,
            )
        }
    }
}
