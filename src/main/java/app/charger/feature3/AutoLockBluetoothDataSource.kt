/*
 * Reads and writes a charger's auto-lock setting over Bluetooth by sending JSON command requests
 * through the gateway's manager and decoding the JSON reply. A set call looks up the cached
 * charger to derive its type and multi-user flag, then sends the auto-lock command. It sends the
 * multi-user command only after that reply decodes as a success. Each exchange times the round
 * trip with the gateway's clock and reports it to the tracker before the reply is decoded, so
 * failed sends are reported too. A reply carrying an error code becomes a failure, and a reply
 * that cannot be decoded is reported as a decode failure and returned as a mapping failure.
 */
package app.charger.feature3

import app.bluetooth.connection.ApiJsonConfig
import app.bluetooth.connection.BluetoothCommunicationGateway
import app.bluetooth.connection.CommandJsonConfig
import app.bluetooth.model.AutoLockBapiRequest
import app.bluetooth.model.BapiRequest
import app.bluetooth.model.BapiResponse
import app.cache2.JalraNiaSource
import app.mapping.PositiveIntMapper
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import charger.status3.Payload
import com.privorio.sdk.internal.common.entity.errors.SdkInternalBluetoothError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toBluetoothErrorFromCode
import com.privorio.sdk.model.PrivorioChargeType
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import privorio.AutoLockSetting
import privorio.command.Command

/**
 * Keeps no mutable state of its own; every call builds its own request and its own reply parser.
 */
internal class AutoLockBluetoothDataSource(
    private val jalraNiaSource: JalraNiaSource,
    private val bluetoothGateway: BluetoothCommunicationGateway,
) : AutoLockDataSource {

    override suspend fun setAutoLock(chargerId: Long, autoLock: AutoLockSetting): PrivorioResult<SdkInternalError, Unit> {
        // A disabled setting is sent as 0 seconds: disabled with timeInSeconds 30 writes 0, while
        // enabled with 30 writes 30.
        val autoLockSeconds = if (autoLock.isEnabled) autoLock.timeInSeconds else 0
        // A charger missing from the cache is not treated as an error; with a null charger the
        // type falls to 1 and multi-user to false.
        val charger = jalraNiaSource.getChargerSuspend(chargerId)
        // 0 = private charger, 1 = any other charge type
        val chargerType = if (charger?.chargeType == PrivorioChargeType.PRIVATE) 0 else 1
        val multiUserEnabled = charger?.isMultiUserCharger == true

        // Write auto-lock first; multi-user is only written if that succeeded and its result is ignored
        val autoLockResult = writeAutoLock(autoLockSeconds, chargerType)
        if (autoLockResult is PrivorioResult.Success) {
            writeMultiUser(multiUserEnabled)
        }
        // Callers see only the auto-lock outcome, so a failed multi-user write still leaves a
        // successful result.
        return autoLockResult
    }

    /**
     * Sends SET_AUTOLOCK with the seconds as payload plus the charger type, with id fixed at 0,
     * and allows up to 90 seconds for the reply.
     */
    private suspend fun writeAutoLock(autoLockSeconds: Int, chargerType: Int): PrivorioResult<SdkInternalError, Unit> {
        val request = AutoLockBapiRequest(
            bapiName = Command.SET_AUTOLOCK.value,
            payload = autoLockSeconds,
            chargerType = chargerType,
            id = 0,
        )

        // This CommandJsonConfig parser is used only to decode the reply; the request itself is
        // encoded with the default Json.
        val json = Json { CommandJsonConfig.configure(this) }
        val startTime = bluetoothGateway.privorioDateUtils.currentTimeMillis()
        val encodedRequest = Json.encodeToString<AutoLockBapiRequest>(request)
        val result = bluetoothGateway.bluetoothManager.sendData(
            payload = Payload.BapiPayload(encodedRequest),
            timeout = 90000L,
        )
        val duration = bluetoothGateway.privorioDateUtils.currentTimeMillis() - startTime
        // Reporting happens before the result is inspected, so every send is tracked, whether it
        // failed, decoded or could not be decoded.
        bluetoothGateway.bapiTracker.reportResult(request.bapiName, encodedRequest, duration, result)

        return when (result) {
            is PrivorioResult.Failure -> {
                // Failures from sendData carry a BleException.
                bluetoothGateway.mapBluetoothError(result.error).toFailure()
            }
            is PrivorioResult.Success -> {
                val response = result.value
                try {
                    val decoded = json.decodeFromString<BapiResponse<Unit>>(response)
                    // The error field takes priority over data, so a reply with both fields set
                    // becomes a failure.
                    if (decoded.error != null) {
                        decoded.error.code.toBluetoothErrorFromCode().toFailure()
                    } else if (decoded.data != null) {
                        decoded.data.toSuccess()
                    } else {
                        // For a write, a reply with neither error nor data still counts as
                        // success.
                        Unit.toSuccess()
                    }
                } catch (e: Exception) {
                    // Any exception thrown while decoding lands here; the raw request and reply
                    // are kept in both the report and the returned error.
                    bluetoothGateway.bapiTracker.reportDecodeFailure(encodedRequest, response, e.toString())
                    SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(encodedRequest, response).toFailure()
                }
            }
        }
    }

    /**
     * Sends SET_MULTIUSER with payload 1 for enabled and 0 for disabled, using the same 90-second
     * wait and reply handling as writeAutoLock, but it decodes with an ApiJsonConfig parser.
     */
    private suspend fun writeMultiUser(enabled: Boolean): PrivorioResult<SdkInternalError, Unit> {
        val request = BapiRequest<Int?>(
            bapiName = Command.SET_MULTIUSER.value,
            payload = if (enabled) 1 else 0,
            id = 0,
        )

        val json = Json { ApiJsonConfig.configure(this) }
        val startTime = bluetoothGateway.privorioDateUtils.currentTimeMillis()
        val encodedRequest = Json.encodeToString<BapiRequest<Int?>>(request)
        val result = bluetoothGateway.bluetoothManager.sendData(
            payload = Payload.BapiPayload(encodedRequest),
            timeout = 90000L,
        )
        val duration = bluetoothGateway.privorioDateUtils.currentTimeMillis() - startTime
        bluetoothGateway.bapiTracker.reportResult(request.bapiName, encodedRequest, duration, result)

        return when (result) {
            is PrivorioResult.Failure -> {
                // Transport failures go through mapBluetoothError, the same mapping the other two
                // exchanges use.
                bluetoothGateway.mapBluetoothError(result.error).toFailure()
            }
            is PrivorioResult.Success -> {
                val response = result.value
                try {
                    val decoded = json.decodeFromString<BapiResponse<Unit>>(response)
                    if (decoded.error != null) {
                        decoded.error.code.toBluetoothErrorFromCode().toFailure()
                    } else if (decoded.data != null) {
                        decoded.data.toSuccess()
                    } else {
                        Unit.toSuccess()
                    }
                } catch (e: Exception) {
                    bluetoothGateway.bapiTracker.reportDecodeFailure(encodedRequest, response, e.toString())
                    SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(encodedRequest, response).toFailure()
                }
            }
        }
    }

    /**
     * Sends GET_AUTOLOCK with a null payload and allows only 10 seconds for the reply, far less
     * than the writes.
     */
    override suspend fun getAutoLock(chargerId: Long): PrivorioResult<SdkInternalError, AutoLockSetting> {
        val request = BapiRequest<Unit?>(
            bapiName = Command.GET_AUTOLOCK.value,
            payload = null,
            id = 0,
        )

        val json = Json { ApiJsonConfig.configure(this) }
        val startTime = bluetoothGateway.privorioDateUtils.currentTimeMillis()
        val encodedRequest = Json.encodeToString<BapiRequest<Unit?>>(request)
        val result = bluetoothGateway.bluetoothManager.sendData(
            payload = Payload.BapiPayload(encodedRequest),
            timeout = 10_000L,
        )
        val duration = bluetoothGateway.privorioDateUtils.currentTimeMillis() - startTime
        bluetoothGateway.bapiTracker.reportResult(request.bapiName, encodedRequest, duration, result)

        return when (result) {
            is PrivorioResult.Failure -> {
                bluetoothGateway.mapBluetoothError(result.error).toFailure()
            }
            is PrivorioResult.Success -> {
                val response = result.value
                // Unlike the writes, a reply with neither error nor data is a failure here,
                // because an integer is needed to build the result.
                val autoLockGetOrSetResponse: PrivorioResult<SdkInternalError, Int> = try {
                    val decoded = json.decodeFromString<BapiResponse<Int>>(response)
                    if (decoded.error != null) {
                        decoded.error.code.toBluetoothErrorFromCode().toFailure()
                    } else if (decoded.data != null) {
                        decoded.data.toSuccess()
                    } else {
                        SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(encodedRequest, response).toFailure()
                    }
                } catch (e: Exception) {
                    bluetoothGateway.bapiTracker.reportDecodeFailure(encodedRequest, response, e.toString())
                    SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(encodedRequest, response).toFailure()
                }
                // A decoded integer is passed through PositiveIntMapper.toBoundedInt before being
                // wrapped as a success; a failure is re-wrapped with the same error unchanged.
                when (autoLockGetOrSetResponse) {
                    is PrivorioResult.Failure -> PrivorioResult.failure(autoLockGetOrSetResponse.error)
                    is PrivorioResult.Success ->
                        PrivorioResult.success(
                            PositiveIntMapper.toBoundedInt(autoLockGetOrSetResponse.value),
                        )
                }
            }
        }
    }
}
