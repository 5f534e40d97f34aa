/*
 * Sends three OCPP certificate commands (set, delete and get) over Bluetooth and turns the JSON
 * replies into typed results. Each method wraps a command name and optional payload in a
 * BapiRequest and sends it through the gateway's bluetoothManager with a timeout of 90000. It then
 * times the exchange, reports it to the gateway's bapiTracker, and pushes the reply through one
 * chain: transport failure mapping, JSON decoding, error and data checks, and conversion by the
 * mapper. The three methods repeat this sequence and differ only in payload, decoded data type,
 * error wrapper and final mapping step.
 */
package ocpp.certification.bluetooth

import app.result.flatMap
import app.result.fold
import app.result.mapFailure
import app.result.mapSuccess
import app.bluetooth.connection.ApiJsonConfig
import app.bluetooth.connection.BluetoothCommunicationGateway
import app.bluetooth.model.BapiRequest
import app.bluetooth.model.BapiResponse
import app.certificate.RootCertificateMapper
import app.di.config.BapiAnalytics
import app.errors3.CertificateError
import app.errors3.CertificateError2
import app.errors3.TimeoutError
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import com.privorio.sdk.internal.common.entity.errors.SdkInternalBluetoothError
import com.privorio.sdk.internal.common.entity.errors.toBluetoothErrorFromCode
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import logging.LogHelper
import Tx.DeleteFenroVoBapiRequest
import Tx.GetFenroVoBapiResponse
import Tx.SetFenroVoBapiRequest
import privorio.PrivorioOcppCertificate as OcppCertificate
import privorio.OcppCertificateRole
import privorio.SetOcppCertificate
import charger.status3.Payload
import privorio.command.Command

/**
 * Holds only the gateway, which supplies transport, clock, tracker and Bluetooth error mapping,
 * and the mapper, which supplies domain conversions; it keeps no mutable state, so the methods can
 * be called in any order or concurrently.
 */
class FenroVoBluetoothDataSource(
    private val bluetoothCommunicationGateway: BluetoothCommunicationGateway,
    private val mapper: RootCertificateMapper
) {

    /**
     * Succeeds only when the reply carries an integer code that mapper.serviceResultFromCode
     * accepts; transport, decode and device errors all end up as CertificateError.Common.
     */
    suspend fun setOcppCertificate(certificate : SetOcppCertificate): PrivorioResult<CertificateError, Unit> {
        val command = Command.SET_OCPP_CERTIFICATION.value
        val dataClass = mapper.mapDomain(certificate)
        // This configured instance is used only to decode the reply, while requests are encoded
        // with the default Json, so ApiJsonConfig settings affect parsing but not what is sent.
        val json = Json { ApiJsonConfig.configure(this) }
        val request = BapiRequest<SetFenroVoBapiRequest?>(bapiName = command, payload = dataClass)
        // Taken just before sending, so the elapsed time reported below is mostly the wait inside
        // sendData.
        val startTime = bluetoothCommunicationGateway.privorioDateUtils.currentTimeMillis()
        // Suspends until the reply arrives or the timeout passes, and returns a result whose
        // success value is the raw reply JSON.
        val jsonString =  bluetoothCommunicationGateway.bluetoothManager.sendData(
            Payload.BapiPayload(
                Json.encodeToString(request)
            ),
            timeout = 90000L
        )
        val analytics: BapiAnalytics = bluetoothCommunicationGateway.bapiTracker
        val requestName = request.bapiName
        // The request is encoded again for reporting with the same default Json, so the string
        // should match what was sent.
        val requestJson = Json.encodeToString(request)
        // For example, a start of 1000 and a clock of 4200 after the reply gives a reported
        // requestTime of 3200.
        val elapsedMs = bluetoothCommunicationGateway.privorioDateUtils.currentTimeMillis() - startTime
        // The raw exchange is reported before the response is mapped
        analytics.reportResult(
            bapiName = requestName,
            bapi = requestJson,
            requestTime = elapsedMs,
            result = jsonString,
        )
        // The fold first turns a transport failure into an SdkInternalBluetoothError through
        // gateway.mapBluetoothError, so every later step sees a single failure type until
        // mapFailure swaps it for CertificateError.
        val setOcppCertificateResult: PrivorioResult<CertificateError, Unit> = jsonString
            .fold(
                ifSuccess = { value -> PrivorioResult.success(value) },
                ifFailure = { value ->
                    PrivorioResult.failure(
                        bluetoothCommunicationGateway.mapBluetoothError(value)
                    )
                }
            )
            .flatMap { jsonString ->
                try {
                    // Decoding errors are caught below rather than thrown, so a malformed reply
                    // becomes a failure result instead of escaping the suspend call.
                    val response =
                        json.decodeFromString<BapiResponse<Int>>(
                            jsonString
                        )
                    // The error field is checked first, so a reply carrying both error and data
                    // counts as a failure built from the device's error code.
                    if (response.error != null) {
                        toFailure(response.error!!.code.toBluetoothErrorFromCode())
                    } else if (response.data != null) {
                        toSuccess(response.data)
                    } else {
                        // A reply with neither error nor data is treated as a mapping failure and
                        // carries both the request and the raw reply so the exchange can be
                        // inspected.
                        toFailure(
                            SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                                requestJson,
                                jsonString
                            )
                        )
                    }

                } catch (e: Exception) {
                    // A reply that fails to parse is reported a second time here with the
                    // exception text, in addition to the raw report made before mapping.
                    bluetoothCommunicationGateway.bapiTracker.reportDecodeFailure(
                        command = requestJson,
                        response = jsonString,
                        cause = e.toString()
                    )
                    toFailure(
                        SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                            requestJson,
                            jsonString
                        )
                    )
                }
            }
            .mapFailure { data: SdkInternalBluetoothError ->
                LogHelper.errorWithCause(data, "Error uploading OCPP certificate: $data")
                // Only this method logs the failure before wrapping it; after this point the final
                // flatMap runs only on success and lets the mapper turn the returned code into the
                // outcome.
                CertificateError.Common(
                    mapper.mapError(data)
                )
            }
            .flatMap { code: Int -> mapper.serviceResultFromCode(code) }
        return setOcppCertificateResult
    }

    /**
     * Sends the role as the name given by mapper.roleName, and interprets the returned code with
     * mapper.resultFromCode rather than serviceResultFromCode.
     */
    suspend fun deleteOcppCertificate(role: OcppCertificateRole): PrivorioResult<CertificateError2, Unit> {
        val command = Command.DELETE_OCPP_CERTIFICATION.value
        val roleName = mapper.roleName(role)
        val dataClass = DeleteFenroVoBapiRequest(
            role = roleName
        )
        // As in the set flow, the configured instance only decodes; the request below is encoded
        // with the default Json.
        val json = Json { ApiJsonConfig.configure(this) }
        val request = BapiRequest<DeleteFenroVoBapiRequest?>(bapiName = command, payload = dataClass)
        val startTime = bluetoothCommunicationGateway.privorioDateUtils.currentTimeMillis()
        val jsonString =  bluetoothCommunicationGateway.bluetoothManager.sendData(
            Payload.BapiPayload(
                Json.encodeToString(request)
            ),
            timeout = 90000L
        )
        val analytics: BapiAnalytics = bluetoothCommunicationGateway.bapiTracker
        val requestName = request.bapiName
        val requestJson = Json.encodeToString(request)
        // Covers the wait for the delete reply and the re-encoding just above it.
        val elapsedMs = bluetoothCommunicationGateway.privorioDateUtils.currentTimeMillis() - startTime
        // The raw exchange is reported before the response is mapped
        analytics.reportResult(
            bapiName = requestName,
            bapi = requestJson,
            requestTime = elapsedMs,
            result = jsonString,
        )
        // Same chain as the set flow, except that failures become CertificateError2.Common without
        // being logged.
        val deleteFenroVoResponse: PrivorioResult<CertificateError2, Unit> = jsonString
            .fold(
                ifSuccess = { value -> PrivorioResult.success(value) },
                ifFailure = { value ->
                    PrivorioResult.failure(
                        bluetoothCommunicationGateway.mapBluetoothError(value)
                    )
                }
            )
            .flatMap { jsonString ->
                try {
                    val response =
                        json.decodeFromString<BapiResponse<Int>>(
                            jsonString
                        )
                    // Error beats data here as well; a reply with neither error nor data falls
                    // through to the mapping failure.
                    if (response.error != null) {
                        toFailure(response.error!!.code.toBluetoothErrorFromCode())
                    } else if (response.data != null) {
                        toSuccess(response.data)
                    } else {
                        toFailure(
                            SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                                requestJson,
                                jsonString
                            )
                        )
                    }

                } catch (e: Exception) {
                    // Parse failures are reported with the request, the raw reply and the
                    // exception text before being turned into a mapping failure.
                    bluetoothCommunicationGateway.bapiTracker.reportDecodeFailure(
                        command = requestJson,
                        response = jsonString,
                        cause = e.toString()
                    )
                    toFailure(
                        SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                            requestJson,
                            jsonString
                        )
                    )
                }
            }
            .mapFailure { data: SdkInternalBluetoothError ->
                CertificateError2.Common(
                    mapper.mapError(data)
                )
            }
            .flatMap { code: Int -> mapper.resultFromCode(code) }
        return deleteFenroVoResponse
    }

    /**
     * Sends no payload, so the encoded request carries a null payload next to the command name.
     */
    suspend fun getOcppCertificates(): PrivorioResult<TimeoutError, List<OcppCertificate>> {
        val command = Command.GET_OCPP_CERTIFICATION.value
        val json = Json { ApiJsonConfig.configure(this) }
        // The type argument Unit? is what allows the payload to be null.
        val request = BapiRequest<Unit?>(bapiName = command, payload = null)
        val startTime = bluetoothCommunicationGateway.privorioDateUtils.currentTimeMillis()
        val jsonString =  bluetoothCommunicationGateway.bluetoothManager.sendData(
            Payload.BapiPayload(
                Json.encodeToString(request)
            ),
            timeout = 90000L
        )
        val analytics: BapiAnalytics = bluetoothCommunicationGateway.bapiTracker
        val requestName = request.bapiName
        val requestJson = Json.encodeToString(request)
        // Reported alongside the raw reply before any decoding takes place.
        val elapsedMs = bluetoothCommunicationGateway.privorioDateUtils.currentTimeMillis() - startTime
        // The raw exchange is reported before the response is mapped
        analytics.reportResult(
            bapiName = requestName,
            bapi = requestJson,
            requestTime = elapsedMs,
            result = jsonString,
        )
        // Any failure here, whether transport, decode or device error, is wrapped as
        // TimeoutError.Common around mapper.mapError; successes go through mapSuccess because
        // mapRoles is not expected to fail.
        val getFenroVoResponse: PrivorioResult<TimeoutError, List<OcppCertificate>> = jsonString
            .fold(
                ifSuccess = { value -> PrivorioResult.success(value) },
                ifFailure = { value ->
                    PrivorioResult.failure(
                        bluetoothCommunicationGateway.mapBluetoothError(value)
                    )
                }
            )
            .flatMap { jsonString ->
                try {
                    // Decodes a list of per-certificate entries; an empty list still counts as
                    // non-null data, so it succeeds and goes to mapRoles.
                    val response =
                        json.decodeFromString<BapiResponse<List<GetFenroVoBapiResponse>>>(
                            jsonString
                        )
                    // An error code from the device takes precedence even when a list is also
                    // present.
                    if (response.error != null) {
                        toFailure(response.error!!.code.toBluetoothErrorFromCode())
                    } else if (response.data != null) {
                        toSuccess(response.data)
                    } else {
                        toFailure(
                            SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                                requestJson,
                                jsonString
                            )
                        )
                    }

                } catch (e: Exception) {
                    // Parse failures are reported with the exception text before being turned into
                    // a mapping failure.
                    bluetoothCommunicationGateway.bapiTracker.reportDecodeFailure(
                        command = requestJson,
                        response = jsonString,
                        cause = e.toString()
                    )
                    toFailure(
                        SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(
                            requestJson,
                            jsonString
                        )
                    )
                }
            }
            .mapFailure { data: SdkInternalBluetoothError ->
                TimeoutError.Common(
                    mapper.mapError(data)
                )
            }
            .mapSuccess { value: List<GetFenroVoBapiResponse> ->
                mapper.mapRoles(value)
            }
        return getFenroVoResponse
    }
}
