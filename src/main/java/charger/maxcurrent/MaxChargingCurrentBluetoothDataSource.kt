/*
 * Sets a charger's maximum charging current over Bluetooth by wrapping the value in a BapiRequest
 * named by the SET_MAX_CHARGING_CURRENT command, encoding it to JSON and sending it through the
 * gateway's bluetoothManager. Each send is reported to the gateway's bapiTracker with its elapsed
 * time before the result is examined. A transport failure goes through the gateway's
 * mapBluetoothError. A received string is decoded as a BapiResponse whose error or data fields
 * decide the returned result.
 */
package charger.maxcurrent

import app.bluetooth.connection.BluetoothCommunicationGateway
import app.bluetooth.model.BapiRequest
import app.bluetooth.model.BapiResponse
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import charger.status3.Payload
import com.privorio.sdk.internal.common.entity.errors.SdkInternalBluetoothError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toBluetoothErrorFromCode
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import privorio.command.Command

internal class MaxChargingCurrentBluetoothDataSource(
    private val bluetoothGateway: BluetoothCommunicationGateway,
) : MaxChargingCurrentDataSource {

    override suspend fun setMaxChargingCurrent(
        chargerId: Long,
        value: Int,
    ): PrivorioResult<SdkInternalError, Unit> {
        val command = Command.SET_MAX_CHARGING_CURRENT.value
        // Lenient decoder used only for the response, so unknown fields from the charger do not
        // fail decoding; requests are encoded with the default Json.
        val json = Json { ignoreUnknownKeys = true }
        val bapiRequest = BapiRequest<Int?>(bapiName = command, payload = value, 0)
        val startTime = bluetoothGateway.privorioDateUtils.currentTimeMillis()
        val sendResult = bluetoothGateway.bluetoothManager.sendData(
            payload = Payload.BapiPayload(
                Json.encodeToString(bapiRequest)
            ),
            timeout = 90000L,
        )
        // Runs before the result is inspected, so failed sends are timed and recorded too; elapsed
        // time is the difference of two currentTimeMillis readings.
        bluetoothGateway.bapiTracker.reportResult(
            bapiRequest.bapiName,
            Json.encodeToString(bapiRequest),
            bluetoothGateway.privorioDateUtils.currentTimeMillis() - startTime,
            sendResult,
        )
        val responseResult = when (sendResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(bluetoothGateway.mapBluetoothError(sendResult.error))
            is PrivorioResult.Success -> PrivorioResult.success(sendResult.value)
        }
        return when (responseResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(responseResult.error)
            is PrivorioResult.Success -> {
                val responseString = responseResult.value
                val requestJson = Json.encodeToString(bapiRequest)
                try {
                    // the charger answers with a BapiResponse holding either an error or the payload
                    val response = json.decodeFromString<BapiResponse<Unit>>(responseString)
                    // An error in the response wins even when data is also present, and a response
                    // with neither field still counts as success.
                    if (response.error != null) {
                        response.error.code.toBluetoothErrorFromCode().toFailure()
                    } else if (response.data != null) {
                        response.data.toSuccess()
                    } else {
                        Unit.toSuccess()
                    }
                } catch (e: Exception) {
                    // Any exception from decoding lands here; the raw response is recorded
                    // together with the encoded request.
                    bluetoothGateway.bapiTracker.reportDecodeFailure(requestJson, responseString, e.toString())
                    SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(requestJson, responseString).toFailure()
                }
            }
        }
    }
}
