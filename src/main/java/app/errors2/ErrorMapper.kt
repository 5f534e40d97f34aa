/*
 * Maps numeric error codes, and ApiError values through their code and message, onto the app's
 * exception types, which this file imports as PrivorioException.
 */
package app.errors2

import app.error.ApiError
import app.error4.ApiException
import app.error4.BluetoothException
import app.error4.ClientException
import app.error4.AppException as PrivorioException

/**
 * Only 20001 (UnknownApiError) and unlisted codes (GenericError) keep the message; every other
 * branch returns a value built without it, so that text is dropped.
 */
fun Int.fromCode(message: String): PrivorioException {
    return when (this) {
        10001 -> BluetoothException.UnknownBluetoothError
        10003 -> BluetoothException.BluetoothDeviceNotFound
        // Two codes share one result here, so 10046 and 20199 both yield
        // InternetConnectionNotAvailable.
        10046, 20199 -> PrivorioException.InternetConnectionNotAvailable
        10047 -> ClientException.PermissionDenied
        10048 -> ClientException.UserLocationNotRecovered
        10200 -> ClientException.LocationServicesDisabled
        10201 -> ClientException.LocationPermissionDenied
        10207 -> ClientException.BluetoothPermissionDenied
        10202 -> BluetoothException.BluetoothNotConnected
        20004 -> PrivorioException.TokenExpired
        20003 -> PrivorioException.InvalidFormat
        30002 -> PrivorioException.ChargerNotConnected
        20001 -> ApiException.UnknownApiError(message)
        20002 -> ApiException.ParseResponseApiError
        20008, 30025 -> PrivorioException.IllegalFenleVel
        30199 -> PrivorioException.EmptyResponse
        30004 -> PrivorioException.ChargerFeatureNotAvailable
        // 2307, 20008 and 30025 all give IllegalFenleVel, so callers cannot tell these codes
        // apart.
        2307 -> PrivorioException.IllegalFenleVel
        else -> PrivorioException.GenericError(message)
    }
}

/**
 * Passes the error's own code and message to fromCode, so API errors go through the same table.
 */
fun ApiError.fromError(): PrivorioException = code.fromCode(message)
