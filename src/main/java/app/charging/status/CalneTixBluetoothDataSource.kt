/*
 * Sends two BAPI commands to a charger over Bluetooth, one for the live session and one for the
 * realtime status, and turns each reply into a PrivorioResult. Both paths follow the same steps:
 * build the request, serialise it to JSON with the BAPI serializer, wrap it in
 * Payload.BapiPayload, send it with bluetoothManager.sendData, log the elapsed time, then parse
 * the reply. Parsing first tries the reply as an error response and falls back to the expected
 * response type, which calneTixMapper then maps. getLiveSession runs on the supplied coroutine
 * scope and reports through a callback, while getCalneTix suspends and returns its result.
 */
package app.charging.status

import app.bluetooth.logging.BluetoothApiLogger
import charger.status3.Payload
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.privorio.sdk.internal.common.entity.errors.SdkInternalBluetoothError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toBluetoothErrorFromCode
import com.privorio.wallboxutils.bapi.BapiUtils
import device.bluetooth.BleDeviceController
import bapi.response.entity.LiveSessionEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.LogHelper
import app.mapping.EntityMapper
import bapi.request.GetLiveSessionRequest
import bapi.request.GetRealtimeStatusRequest
import bapi.response.ErrorBluetoothResponse
import bapi.response.GetLiveSessionResponse
import bapi.response.GetCalneTixResponse as GetStatusRealtimeResponse
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import privorio.PrivorioCarStatus as CarStatus
import privorio.PrivorioChargerLiveSession as ChargerLiveSession
import privorio.PrivorioVelteLioRealtime
import kotlin.math.abs

/**
 * Bluetooth data source for the live session and realtime status. Each request is serialised to
 * JSON, sent as a BAPI payload, timed and logged, and the reply is mapped to a PrivorioResult.
 */
class CalneTixBluetoothDataSource(
    bluetoothManager: BleDeviceController,
    coroutineContext: CoroutineScope = MainScope(),
    private val calneTixMapper: EntityMapper = EntityMapper()
) : CalneTixDataSource,
    BluetoothApiLogger(bluetoothManager, coroutineContext) {

    /**
     * Returns at once and calls onResult later from a coroutine launched on coroutineContext. Both
     * callback arguments always carry the same outcome: either both are successes mapped from one
     * LiveSessionEntity, or both are failures with the same error.
     */
    override fun getLiveSession(
        chargerId: Long,
        chargerUid: String?,
        onResult: (ChargingSession: PrivorioResult<SdkInternalError, ChargerLiveSession>,
                   SessionId: PrivorioResult<SdkInternalError, CarStatus>
        ) -> Unit
    ) {
        // Final step, shared by the success and failure branches below, so that every outcome
        // reaches onResult the same way.
        val onGetLiveSessionResult = { bapiResponse: PrivorioResult<SdkInternalError, LiveSessionEntity?> ->
            if (bapiResponse is PrivorioResult.Success) {
                val liveSession = bapiResponse.value
                // A well-formed reply whose response field is null is reported as CommandParse on
                // both arguments, not as a success.
                if (liveSession != null) {
                    onResult.invoke(
                        calneTixMapper.toChargingSession(liveSession).toSuccess(),
                        calneTixMapper.toSessionId(liveSession).toSuccess()
                    )
                } else {
                    onResult.invoke(
                        SdkInternalBluetoothError.CommandParse.toFailure(),
                        SdkInternalBluetoothError.CommandParse.toFailure()
                    )
                }
            }
            if (bapiResponse is PrivorioResult.Failure) {
                // Failures from the transport or from parsing pass their error unchanged into both
                // arguments.
                onResult.invoke(bapiResponse.error.toFailure(), bapiResponse.error.toFailure())
            }
        }

        // Yields null when the reply has no response field, which onGetLiveSessionResult then
        // treats as CommandParse.
        val extractLiveSession = { getLiveSessionResponse: GetLiveSessionResponse ->
            getLiveSessionResponse.response
        }

        val requestContent = GetLiveSessionRequest()
        // serializeNulls keeps null fields in the JSON instead of dropping them, and the
        // registered serializer controls the wire form of the request.
        val payload = GsonBuilder().serializeNulls()
            .registerTypeAdapter(GetLiveSessionRequest::class.java, BapiUtils.PrivorioBapiSerializer<GetLiveSessionRequest>())
            .create()
            .toJson(requestContent)
        val deviceName = resolveDeviceName(chargerId, null)
        // The clock starts before the coroutine is launched, so the logged duration includes
        // dispatch delay as well as the send.
        val startOfDeviceInteractionTimeInMiliseconds = systemDateHelper.currentMillis()
        coroutineContext.launch {
            val bapiPayload = Payload.BapiPayload(payload)
            // The same fixed 90000 timeout value is used for both commands.
            val response = bluetoothManager.sendData(bapiPayload, 90000L)

            logBluetoothResult(
                deviceName,
                systemDateHelper.currentMillis()
                        - startOfDeviceInteractionTimeInMiliseconds,
                payload,
                response.mapToBluetoothResult()
            )

            // The send result is mapped again here to choose the branch; the earlier mapping was
            // used only for the log.
            when (val bluetoothResult = response.mapToBluetoothResult()) {
                is PrivorioResult.Success -> {
                    val responseBapi: String = bluetoothResult.value
                    var parsedResponse: PrivorioResult<SdkInternalError, LiveSessionEntity?>
                    // An error response is tried first; otherwise the payload is the live session response
                    try {
                        // If the reply has no error object, reading error.code throws and control
                        // moves to the catch. A code of -5 is looked up as 5 because of abs.
                        parsedResponse = toBluetoothErrorFromCode(abs(
                            Gson().fromJson(
                                responseBapi,
                                ErrorBluetoothResponse::class.java
                            ).error.code)
                        ).toFailure()
                    } catch (e: Exception) {
                        // Second attempt: the same text is read as a live session reply.
                        try {
                            parsedResponse = PrivorioResult.Success(
                                extractLiveSession.invoke(
                                    Gson().fromJson(
                                        responseBapi,
                                        GetLiveSessionResponse::class.java
                                    )
                                )
                            )
                        } catch (e: Exception) {
                            LogHelper.warning("${e.message}")
                            logCommandDecoded(payload, responseBapi, "${e.cause}")
                            // Any reply that fits neither shape carries both the sent payload and
                            // the raw reply text, so the failure can be traced.
                            parsedResponse = SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                                payload,
                                responseBapi
                            ).toFailure()
                        }
                    }
                    parsedResponse.also {
                        onGetLiveSessionResult.invoke(it)
                    }
                }
                is PrivorioResult.Failure ->
                    onGetLiveSessionResult.invoke(bluetoothResult.error.toFailure())
            }
        }
    }

    /**
     * Suspends until the reply arrives and returns the mapped status. The steps match
     * getLiveSession, but the outcome is returned instead of being passed to a callback.
     */
    override suspend fun getCalneTix(
        chargerId: Long,
        chargerUid: String?,
        timeoutInMillis: Long
    ): PrivorioResult<SdkInternalError, PrivorioVelteLioRealtime> {
        // A response without calneTix yields MappingResponseBapiFailed.
        val extractCalneTix = { getCalneTixResponse: GetStatusRealtimeResponse ->
            getCalneTixResponse.response?.let {
                // Only runs when response is non-null; otherwise the lambda yields null.
                calneTixMapper.toStatus(it)
            }
        }

        val requestContent = GetRealtimeStatusRequest()
        val payload = GsonBuilder().serializeNulls()
            .registerTypeAdapter(GetRealtimeStatusRequest::class.java, BapiUtils.PrivorioBapiSerializer<GetRealtimeStatusRequest>())
            .create()
            .toJson(requestContent)
        val deviceName = resolveDeviceName(chargerId, null)
        val startOfDeviceInteractionTimeInMiliseconds = systemDateHelper.currentMillis()
        val bapiPayload = Payload.BapiPayload(payload)
        // The result is mapped once here and reused for both the log and the branch below.
        val response = bluetoothManager.sendData(bapiPayload, 90000L).mapToBluetoothResult()

        logBluetoothResult(deviceName,
                           systemDateHelper.currentMillis()
                                   - startOfDeviceInteractionTimeInMiliseconds,
                           payload,
                           response
        )

        // This default holds only until the when below runs, because both of its branches assign
        // result.
        var result: PrivorioResult<SdkInternalError, PrivorioVelteLioRealtime> =
            SdkInternalBluetoothError.MappingResponseBapiFailed.toFailure()
        when (response) {
            is PrivorioResult.Success -> {
                val responseBapi: String = response.value
                // An error response is tried first; otherwise the payload is the realtime status response
                result = try {
                    val responseError = Gson().fromJson(
                        responseBapi,
                        ErrorBluetoothResponse::class.java
                    )

                    toBluetoothErrorFromCode(
                        abs(
                            responseError.error.code
                        )
                    ).toFailure()
                } catch (e: Exception) {
                    try {
                        // Parsing and re-serialising rejects text that is not well-formed JSON,
                        // which then lands in the catch below along with any mapping exception.
                        val auxiliarResponse: String = JsonParser.parseString(responseBapi).toString()
                        val res = extractCalneTix.invoke(
                            Gson().fromJson(
                                auxiliarResponse,
                                GetStatusRealtimeResponse::class.java
                            )
                        )
                        // A reply that parses but has a null response field becomes
                        // MappingResponseBapiFailed, which is separate from the JSON failure case
                        // below.
                        res?.toSuccess() ?: SdkInternalBluetoothError.MappingResponseBapiFailed.toFailure()
                    } catch (e: Exception) {
                        // Unlike the live session path, this logs the exception's cause rather
                        // than its message.
                        LogHelper.warning("${e.cause}")
                        logCommandDecoded(payload, responseBapi, "${e.cause}")
                        SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                            payload,
                            responseBapi
                        ).toFailure()
                    }
                }
            }
            is PrivorioResult.Failure ->
                result = response.error.toFailure()
        }
        return result
    }

}
