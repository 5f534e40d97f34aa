package com.privorio.sdk.internal.common.entity.errors

import app.result.OperationResult
import app.result.toFailure
import app.result.toSuccess
import privorio.bluetooth.BleException
import com.google.gson.Gson
import com.privorio.sdk.internal.common.entity.ErrorResponse
import app.error.ApiError
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import logging.LogHelper
import retrofit2.Response as ApiResponse
import kotlinx.serialization.SerializationException as JsonParsingException
import app.util5.FeatureUtils

/**
 * Extracts the maskedOwnerEmail value from a JSON error string.
 *
 * @param errorMessage A JSON string containing the error payload.
 * @return The maskedOwnerEmail value or null if not found.
 */
fun extractMaskedOwnerEmail(errorMessage: String): String? =
    try {
        val jsonElement = Json.parseToJsonElement(errorMessage)
        val root = jsonElement.jsonObject

        (root["maskedOwnerEmail"] as? JsonPrimitive)?.contentOrNull
    } catch (ex: JsonParsingException) {
        LogHelper.warning("No masked email found in error message: $errorMessage, error${ex.message}")
        null
    }

/**
 * Backend error codes and HTTP statuses share one table; any unmatched code becomes
 * HttpStatusCode, which carries the code and raw message.
 */
internal fun toApiError(
    code: Int,
    msg: String,
): SdkInternalApiError =
    when (code) {
        2201 -> SdkInternalApiError.LoginRetryLimit
        401 -> SdkInternalApiError.TokenExpired
        2413 -> SdkInternalApiError.InvalidEmailOrPassword
        2414 -> SdkInternalApiError.EmailNotConfirmed
        2401 -> SdkInternalApiError.InvalidRegisterEmail
        1001 -> SdkInternalApiError.InvalidCif
        // Both codes map to the same error.
        2003, 2307 -> SdkInternalApiError.ChargerNotExist
        2305 -> SdkInternalApiError.ChargerInvalidPuk
        2304 -> {
            // The owner email is null when the key is absent or parsing fails with
            // JsonParsingException.
            val maskedOwnerEmail = extractMaskedOwnerEmail(msg)
            SdkInternalApiError.ChargerAlreadyLinked(maskedOwnerEmail)
        }
        2041 -> SdkInternalApiError.ChargerLimitsReached
        10019 -> SdkInternalApiError.ChargerUnlink
        402 -> SdkInternalApiError.PaymentRequired
        6000 -> SdkInternalApiError.ChargerHasNoProPlanAssociated
        6006 -> SdkInternalApiError.ChargerNotBelongingToAnyGroup
        6008 -> SdkInternalApiError.ChargerGroupHasNoPaymentAccountAssociated
        6009 -> SdkInternalApiError.ChargerNotConfiguredForAlraVia
        6022 -> SdkInternalApiError.CardAuthenticationRequired
        6023 -> SdkInternalApiError.CardNotSupported
        6024 -> SdkInternalApiError.CurrencyNotSupported
        6025 -> SdkInternalApiError.DuplicateTransaction
        6026 -> SdkInternalApiError.ExpiredCard
        6027 -> SdkInternalApiError.IncorrectCardDetails
        6028 -> SdkInternalApiError.InsufficientFunds
        6029 -> SdkInternalApiError.ProcessingPayment
        6030 -> SdkInternalApiError.TransactionNotAllowed
        else -> SdkInternalApiError.HttpStatusCode(code, msg)
    }

/**
 * With no else branch, this when must name every BleException case, so a new case fails
 * compilation until it is mapped here.
 */
fun BleException.toBluetoothError(): SdkInternalBluetoothError {
    val error =
        when (this) {
            // Bluetooth connection and device errors
            BleException.BluetoothDisabledException ->
                SdkInternalBluetoothError.BluetoothNotAvailable

            BleException.LocationServicesDisabledException ->
                SdkInternalBluetoothError.LocationServicesNotEnabled

            BleException.LocationPermissionNotGrantedException ->
                SdkInternalBluetoothError.LocationPermissionNotGranted

            BleException.DeviceNotFoundException ->
                SdkInternalBluetoothError.DeviceNotFound

            BleException.DeviceNotConnectedException ->
                SdkInternalBluetoothError.DeviceNotConnected

            // A new instance is made per call, unlike the shared objects in most other branches.
            BleException.CommandTimeoutException ->
                SdkInternalBluetoothError.CommandTimeout()

            BleException.MacNotFoundException ->
                SdkInternalBluetoothError.MacAddressNotFound

            is BleException.DeviceNotBoundException ->
                SdkInternalBluetoothError.PeerRemovedPairingInformation(
                    isPinRequested = isPinRequested,
                )

            BleException.BluetoothPermissionNotGrantedException ->
                SdkInternalBluetoothError.BluetoothPermissionNotGranted

            BleException.BluetoothBusModeException ->
                SdkInternalBluetoothError.BusModeChange

            // Scan-related errors
            BleException.ScanAlreadyRunningException ->
                SdkInternalBluetoothError.ScanAlreadyStarted

            BleException.ScanRegistrationFailedException ->
                SdkInternalBluetoothError.ScanAppRegistrationFailed

            BleException.ScanFeatureUnsupportedException ->
                SdkInternalBluetoothError.ScanFeatureUnsupported

            BleException.ScanInternalErrorException ->
                SdkInternalBluetoothError.ScanInternalError

            BleException.ScanOutOfResourcesException ->
                SdkInternalBluetoothError.ScanOutOfHardwareResources

            BleException.ScanTooFrequentException ->
                SdkInternalBluetoothError.ScanningTooFrequently

            // GATT errors and connection problems
            BleException.GattCongestedException ->
                SdkInternalBluetoothError.GattConnectionCongested

            BleException.GattFailureException ->
                SdkInternalBluetoothError.GattFailure

            BleException.InsufficientEncryptionException ->
                SdkInternalBluetoothError.GattInsufficientEncryption

            BleException.InsufficientAuthorizationException ->
                SdkInternalBluetoothError.GattInsufficientAuthorization

            BleException.InvalidAttributeLengthException ->
                SdkInternalBluetoothError.GattInvalidMtuLength

            BleException.WriteNotPermittedException ->
                SdkInternalBluetoothError.GattWriteNotPermitted

            is BleException.GattConnectionRetryException ->
                SdkInternalBluetoothError.GattConnectionError(status = this.status)

            // The status text joins code and message; code 19 with message x gives "19 - x".
            BleException.LocalHostTerminatedException ->
                SdkInternalBluetoothError.GattConnectionError(
                    status = "${this.code} - ${this.message}",
                )

            BleException.ConnectionTimeoutException ->
                SdkInternalBluetoothError.ConnectionTimeOut

            BleException.CharacteristicNotFoundException ->
                SdkInternalBluetoothError.GattCharacteristicError

            BleException.DescriptorNotFoundException ->
                SdkInternalBluetoothError.GattDescriptorNotFoundError

            is BleException.GattDescriptorWriteException ->
                SdkInternalBluetoothError.GattDescriptorWriteError(status = this.status)

            BleException.GattNotFoundException ->
                SdkInternalBluetoothError.GattBluetoothGattError

            BleException.InvalidCommandResponseException ->
                SdkInternalBluetoothError.CommandResponseNotValid

            BleException.InsufficientAuthenticationException ->
                SdkInternalBluetoothError.GattInsufficientAuthentication

            BleException.CharacteristicWriteException ->
                SdkInternalBluetoothError.DescriptorWriteTimesError

            BleException.CharacteristicReadException ->
                SdkInternalBluetoothError.ReadCharacteristicTimesError

            is BleException.MalformedResponseException ->
                SdkInternalBluetoothError.MalformedBapiResponse

            BleException.ConnectionEstablishFailedException ->
                SdkInternalBluetoothError.GattConnectionFailedToBeEstablishedError

            BleException.UnlikelyGattException ->
                SdkInternalBluetoothError.GattUnlikelyError

            BleException.GattGenericErrorException ->
                SdkInternalBluetoothError.GattGenericError

            BleException.ScanStoppedByConnectionException ->
                SdkInternalBluetoothError.ScanStopped

            // Bluetooth module errors
            BleException.BluetoothModuleNotFoundException ->
                SdkInternalBluetoothError.ModuleImplementationNotFound

            BleException.UnknownServiceUuidException ->
                SdkInternalBluetoothError.UnknownService

            // Other errors
            BleException.DisconnectedDuringConnectException ->
                SdkInternalBluetoothError.GattConnectionDisconnectedDuringConnect

            is BleException.GattSecurityException ->
                SdkInternalBluetoothError.GattSecurityException(action = this.action)
        }
    // A null exception payload leaves the error's current payload as it is.
    payload?.let { error.setPayload(it as Map<String, Any>) }
    return error
}

/**
 * Only codes 1 to 5 are known; any other value, including 0 or negatives, is kept in
 * CommandUnknownCode.
 */
internal fun toBluetoothErrorFromCode(code: Int): SdkInternalBluetoothError =
    when (code) {
        1 -> SdkInternalBluetoothError.CommandEae
        2 -> SdkInternalBluetoothError.CommandParse
        3 -> SdkInternalBluetoothError.CommandParseJsonRpc
        4 -> SdkInternalBluetoothError.CommandMethodNotFound
        5 -> SdkInternalBluetoothError.CommandInvalidParams
        else -> SdkInternalBluetoothError.CommandUnknownCode(code)
    }

@JvmName("toBluetoothErrorFromCodeReceiver")
internal fun Int.toBluetoothErrorFromCode(): SdkInternalBluetoothError = toBluetoothErrorFromCode(this)

internal fun <T> ApiResponse<T>.toApiErrorFromResponse(): SdkInternalApiError {
    val body = errorBody()
    val msg: String? = body?.string()

    // Check if the response is a 401 Unauthorized
    if (this.code() == 401) {
        // A 401 always maps to TokenExpired, whatever the body holds.
        return SdkInternalApiError.TokenExpired
    }

    // A null or non-JSON body gives ParseResponse, while an exception during parsing gives
    // Unknown.
    return try {
        // Check if the message is valid JSON and attempt to parse it
        if (msg != null && FeatureUtils.isJsonLike(msg)) {
            // Try to parse the message as an ErrorResponse
            val errorResponse = Gson().fromJson(msg, ErrorResponse::class.java)
            // Inside run, code is the ErrorResponse field, and this.msg is needed because the
            // local msg would otherwise be used. A null parse result gives ParseResponse.
            errorResponse?.run { toApiError(code, this.msg) } ?: SdkInternalApiError.ParseResponse
        } else SdkInternalApiError.ParseResponse
    } catch (e: Exception) {
        // In case of any error during parsing, log the issue
        LogHelper.warning("${e.cause}")

        // Return an internal error type
        SdkInternalApiError.Unknown
    }
}

/**
 * Converts a [SdkInternalError] instance into an [ApiError].
 *
 * The errors of [SdkInternalError.getErrorChain] are nested as causes, each one holding the
 * next, and the first of them becomes the cause of the returned [ApiError].
 *
 * Each error in the internal chain is translated into an [ApiError], keeping:
 * - The original error [code]
 * - The [description] message
 * - The payload map
 *
 * @return An [ApiError] with this error's data and the mapped error chain as its cause.
 */
internal fun SdkInternalError.toDomainError(): ApiError {
    // For a chain [A, B, C] where C is this, the result is C with cause A, whose cause is B, whose
    // cause is C again. With no previous errors, the cause is a copy of this.
    var rootError: ApiError? = null
    var previousError: ApiError? = null
    val listOfErrorChain = this.getErrorChain()
    for (chainedError in listOfErrorChain) {
        // The first, oldest error becomes the root; each later one is set as the cause of the one
        // before it.
        if (rootError != null) {
            val nextError =
                ApiError(
                    code = chainedError.code,
                    description = chainedError.description,
                    payload = chainedError.getPayload(),
                )
            if (previousError != null) {
                previousError.setCause(nextError)
            } else {
                rootError.setCause(nextError)
            }
            previousError = nextError
        } else {
            rootError =
                ApiError(
                    code = chainedError.code,
                    description = chainedError.description,
                    payload = chainedError.getPayload(),
                )
        }
    }
    return ApiError(
        code = this.code,
        description = this.description,
        cause = rootError,
        payload = this.getPayload(),
    )
}

/**
 * Converts an [OperationResult] wrapping an [SdkInternalError] into an [OperationResult]
 * whose failure type is [ApiError].
 *
 * • If the incoming result represents a success, its value is re-emitted unchanged.
 * • If the incoming result represents a failure, its internal error is mapped to an
 *   [ApiError] with [toDomainError]; a failure without an error becomes a default [ApiError].
 *
 * @return An [OperationResult] with the same success type, and a failure type of [ApiError].
 */
internal fun <T> OperationResult<SdkInternalError, T>.toDomainFailureResult(): OperationResult<ApiError, T> =
    if (this.isSuccess) {
        // A null success value passes through unchanged as a success.
        this.getOrThrow().toSuccess()
    } else {
        // A failure that holds no error becomes a default ApiError.
        this.getErrorOrNull()?.toDomainError()?.toFailure() ?: ApiError().toFailure()
    }

/**
 * Converts an [OperationResult] of [SdkInternalError] into an [OperationResult] of [ApiError],
 * ensuring the resulting success branch contains a non-null value.
 *
 * Behavior:
 * • If the incoming result is a success but contains a `null` value, it is converted to a
 *   failure holding the [ApiError] of [SdkInternalDomainError.EmptyResponse].
 * • If the incoming result contains a non-null success value, the value is forwarded unchanged.
 * • If the incoming result is a failure, the internal error is mapped to its [ApiError]
 *   representation; a failure without an error becomes a default [ApiError].
 *
 * @return An [OperationResult] with a non-null success value or an [ApiError] failure.
 */
internal fun <T> OperationResult<SdkInternalError, T>.toDomainResponseResult(): OperationResult<ApiError, T> =
    if (this.isSuccess) {
        // The elvis only catches a null value and turns it into an EmptyResponse failure, so
        // successes from here never hold null.
        this.getValueOrNull()?.toSuccess() ?: SdkInternalDomainError.EmptyResponse.toDomainError()
            .toFailure()
    } else {
        this.getErrorOrNull()?.toDomainError()?.toFailure() ?: ApiError().toFailure()
    }
