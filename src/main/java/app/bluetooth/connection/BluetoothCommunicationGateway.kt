/*
 * Carries BAPI JSON requests and plain commands to the charger through the BleDeviceController and
 * turns the outcomes into SdkResult values. The two execute overloads and the reified sendCommand
 * encode a request and pass it to send, which times the transfer, reports it to the tracker, maps
 * transport failures and decodes the answer with responseParser. A command timeout is refined by a
 * short PING, whose own outcome decides whether the charger is reported as still responding.
 * sendCommand(String) and sendRawData skip tracking and that refinement, and setMode turns the
 * controller's callback into a suspending call.
 */
package app.bluetooth.connection

import privorio.bluetooth.BleException
import privorio.bluetooth.BluetoothModule
import privorio.command.Command
import app.datetime.DateUtils
import app.di.config.BapiAnalytics
import app.bluetooth.model.BapiRequest
import app.bluetooth.model.BapiResponse
import app.bluetooth.model.BaseBapiRequest
import app.result.OperationResult as SdkResult
import app.result.toFailure
import app.result.toSuccess
import kotlinx.serialization.builtins.serializer
import app.util5.resumeIfActive
import charger.status3.ChargerMode
import charger.status3.Payload
import com.privorio.sdk.internal.common.entity.errors.EmbeddedResponding
import com.privorio.sdk.internal.common.entity.errors.SdkInternalBluetoothError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toBluetoothErrorFromCode
import com.privorio.sdk.internal.common.entity.errors.toBluetoothError as toSdkBluetoothError
import device.bluetooth.BleDeviceController
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

/** Timeout of a BAPI request sent with execute or sendCommand. */
internal const val BAPI_TIMEOUT_MILLIS = 90_000L

class BluetoothCommunicationGateway(val bluetoothManager: BleDeviceController, val bapiTracker: BapiAnalytics, val privorioDateUtils: DateUtils) {

    /** The date utils under the names callers read them by. */
    val dateUtils: DateUtils get() = privorioDateUtils
    val timeProvider: DateUtils get() = privorioDateUtils

    // A command timeout is refined by pinging the charger to see whether it still responds.
    private suspend fun BleException.toBluetoothError(): SdkInternalBluetoothError {
        if (this is BleException.CommandTimeoutException) {
            // The ping is a second send with its own 1000 ms timeout, so a timed-out request can
            // take that much longer before it fails.
            return pingBapi()
        } else {
            return this.toSdkBluetoothError()
        }
    }

    /**
     * Exposes the private member extension; the import is aliased to toSdkBluetoothError so that
     * this call reaches the ping-aware mapping rather than the plain one.
     */
    suspend fun mapBluetoothError(error: BleException): SdkInternalBluetoothError = error.toBluetoothError()

    /**
     * Sends one BAPI request and decodes the data of its BapiResponse envelope; every send is
     * reported to the tracker, and an undecodable answer is reported as a decode failure.
     */
    internal suspend fun <T, R : Any> execute(
        payload: BapiRequest<T>,
        serializer: KSerializer<T>,
        responseSerializer: KSerializer<R>,
        timeout: Long = BAPI_TIMEOUT_MILLIS,
        wrappedResponse: Boolean = true,
    ): SdkResult<SdkInternalError, R> =
        send(payload.bapiName, Json.encodeToString(BapiRequest.serializer(serializer), payload), responseSerializer, timeout, wrappedResponse)

    /** Sends a frame of its own shape (such as LOCK with its user id); its answer carries no data. */
    internal suspend inline fun <reified Q : BaseBapiRequest> execute(
        request: Q,
        commandTimeoutMs: Long = BAPI_TIMEOUT_MILLIS,
    ): SdkResult<SdkInternalError, Unit> =
        send(request.bapiName, Json.encodeToString(serializer<Q>(), request), Unit.serializer(), commandTimeoutMs)

    internal suspend fun <R : Any> send(
        bapiName: String,
        requestJson: String,
        responseSerializer: KSerializer<R>,
        timeout: Long,
        wrappedResponse: Boolean = true,
    ): SdkResult<SdkInternalError, R> {
        // Only the sendData call is timed, and the tracker gets the outcome before any decoding,
        // so a later decode failure is reported a second time through reportDecodeFailure.
        val t0 = privorioDateUtils.currentMillis
        val result = bluetoothManager.sendData(Payload.BapiPayload(requestJson), timeout)
        bapiTracker.reportResult(bapiName, requestJson, privorioDateUtils.currentMillis - t0, result)
        // A transport failure ends the call here; a timeout among them goes through pingBapi.
        val responseJson = when (result) {
            is SdkResult.Failure -> return mapBluetoothError(result.error).toFailure()
            is SdkResult.Success -> result.value
        }
        // An answer without the BapiResponse envelope is the data itself.
        if (!wrappedResponse) return try {
            // With wrappedResponse false, the whole answer must match responseSerializer; unknown
            // keys are skipped because responseParser is built from ApiJsonConfig.
            responseParser.decodeFromString(responseSerializer, responseJson).toSuccess()
        } catch (e: Exception) {
            bapiTracker.reportDecodeFailure(requestJson, responseJson, e.toString())
            SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(requestJson, responseJson).toFailure()
        }
        // The envelope is decoded with the same lenient parser; any exception is turned into
        // MappingResponseBapiFromJsonFailed, carrying both request and answer.
        val response = try {
            responseParser.decodeFromString(BapiResponse.serializer(responseSerializer), responseJson)
        } catch (e: Exception) {
            bapiTracker.reportDecodeFailure(requestJson, responseJson, e.toString())
            return SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(requestJson, responseJson).toFailure()
        }
        // An error object in the envelope wins even when data is also present; its code alone
        // decides the SdkInternalBluetoothError.
        response.error?.let { return it.code.toBluetoothErrorFromCode().toFailure() }
        // A Unit answer carries no data.
        @Suppress("UNCHECKED_CAST")
        val data = response.data ?: (Unit as R).takeIf { responseSerializer.descriptor == Unit.serializer().descriptor }
        return data?.toSuccess()
            ?: SdkInternalBluetoothError.MappingResponseBapiFromJsonFailed(requestJson, responseJson).toFailure()
    }

    /**
     * Picks both serializers from the type arguments; calls with a String argument go to the
     * plain-command overload instead.
     */
    internal suspend inline fun <reified T, reified R : Any> sendCommand(
        request: BapiRequest<T>,
        timeout: Long = BAPI_TIMEOUT_MILLIS,
    ): SdkResult<SdkInternalError, R> = execute(request, serializer<T>(), serializer<R>(), timeout)

    /**
     * Any reply to the ping, whatever its content, counts as the charger responding; only a
     * transport failure gives EmbeddedResponding.FALSE.
     */
    private suspend fun pingBapi(): SdkInternalBluetoothError {
        val command = Command.PING.value
        val request = BapiRequest<String>(command, null, 0)
        val serializedData = Json.encodeToString(BapiRequest.serializer(String.serializer()), request)

        val t0 = privorioDateUtils.currentMillis
        // A short timeout keeps the extra check far below the 90 s request timeout.
        val result = bluetoothManager.sendData(Payload.BapiPayload(serializedData), timeout = PING_TIMEOUT_MILLIS)
        val t1 = privorioDateUtils.currentMillis

        // The ping is reported like any request, so one timed-out request produces two tracker
        // entries.
        bapiTracker.reportResult(bapiName = command, bapi = serializedData, requestTime = t1 - t0, result = result)

        return when (result) {
            is SdkResult.Failure -> SdkInternalBluetoothError.CommandTimeout(EmbeddedResponding.FALSE)
            is SdkResult.Success -> SdkInternalBluetoothError.CommandTimeout(EmbeddedResponding.TRUE)
        }
    }

    fun disconnect() {
        bluetoothManager.stopScan()
    }

    /**
     * A name the controller does not know is reported as UNKNOWN rather than null.
     */
    fun getDeviceType(bluetoothName: String): BluetoothModule {
        return bluetoothManager.getDevice(bluetoothName) ?: BluetoothModule.UNKNOWN
    }

    fun isNina(bluetoothName: String): Boolean {
        return getDeviceType(bluetoothName) == BluetoothModule.NINA
    }

    /**
     * Plain commands use a 5000 ms timeout, are not reported to the tracker, and map a timeout
     * directly without pinging.
     */
    suspend fun sendCommand(command: String): SdkResult<SdkInternalBluetoothError, String> {
        val result = bluetoothManager.sendData(Payload.CommandPayload(serializedData = command), timeout = COMMAND_TIMEOUT_MILLIS)

        return when (result) {
            is SdkResult.Failure -> result.error.toSdkBluetoothError().toFailure()
            is SdkResult.Success -> SdkResult.success(result.value)
        }
    }

    /**
     * Same path as the plain command, but wrapped as RawDataPayload.
     */
    suspend fun sendRawData(data: String): SdkResult<SdkInternalBluetoothError, String> {
        val result = bluetoothManager.sendData(Payload.RawDataPayload(serializedData = data), timeout = COMMAND_TIMEOUT_MILLIS)

        return when (result) {
            is SdkResult.Failure -> result.error.toSdkBluetoothError().toFailure()
            is SdkResult.Success -> SdkResult.success(result.value)
        }
    }

    /** Puts the module back in stream mode, the mode it starts in; the result is not read. */
    suspend fun reset() {
        setMode(ChargerMode.STREAM_MODE)
    }

    /**
     * The controller's callback resumes the coroutine; no cancellation handler is registered, so
     * cancelling the caller does not stop the controller's mode change.
     */
    suspend fun setMode(mode: ChargerMode): SdkResult<SdkInternalBluetoothError, Unit> = suspendCancellableCoroutine { callback ->
        bluetoothManager.setMode(mode = mode, timeoutMillis = SET_MODE_TIMEOUT_MILLIS, onSetMode = { result ->
            val outcome = when (result) {
                is SdkResult.Failure -> result.error.toSdkBluetoothError().toFailure()
                is SdkResult.Success -> Unit.toSuccess()
            }

            callback.resumeIfActive(outcome)
        })
    }

    private companion object {
        /**
         * Used only to read answers; requests are encoded with the default Json instance.
         */
        val responseParser = Json(builderAction = ApiJsonConfig)
        const val PING_TIMEOUT_MILLIS = 1000L
        const val COMMAND_TIMEOUT_MILLIS = 5000L
        const val SET_MODE_TIMEOUT_MILLIS = 30000L
    }
}
