/*
 * Converts PIN (EvnoRel) data from the charger's Bluetooth API into SDK values. Set-PIN responses
 * become either a success config or a SetPin failure chosen by the numeric result code. Get
 * responses of two shapes become PrivorioPinInfo, and internal errors are wrapped as sync errors.
 * The only shared state is the injected commonErrorMapper, so the methods can be called in any
 * order.
 */
package app.pin

import app.bluetooth.response.ApiEvnoRelResponse
import app.bluetooth.model2.GetEvnoRelBapiResponse
import app.bluetooth.model2.SetEvnoRelBapiRequest
import app.bluetooth.model2.SetEvnoRelBapiResponse
import app.bluetooth4.EvnoRelInfo as PrivorioPinInfo
import app.errors.CommonErrorMapper
import app.errors3.SyncError
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import com.privorio.sdk.internal.common.entity.errors.SdkInternalBluetoothError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import privorio.PrivorioEvnoRelConfig as EvnoRelConfig

/**
 * Maps PIN-related responses from BAPI to SDK Result types.
 *
 * Responsibilities:
 * - Maps SetEvnoRelBapiResponse to PrivorioResult
 * - Handles all PIN error codes (module not supported, invalid PIN, communication errors, etc.)
 * - Creates SetEvnoRelBapiRequest
 * - Maps PrivorioPinInfo from responses
 * - Maps Internal errors to Sync errors
 */
internal class PinResponseMapper(
    private val commonErrorMapper: CommonErrorMapper
) {

    /**
     * Maps SetEvnoRelBapiResponse to SdkInternalBluetoothError result.
     */
    fun mapSetPinResponse(
        pin: String,
        setResponse: SetEvnoRelBapiResponse
    ): PrivorioResult<SdkInternalBluetoothError, EvnoRelConfig> {
        // Code 0 is the only success. Codes 1 to 6 each map to a SetPin failure with a fixed
        // message. Any other code keeps the raw value in the message, so a result of 9 gives
        // "Unknown error with code 9".
        return when (setResponse.result) {
            // The returned config echoes the pin the caller passed in rather than one read from
            // the response. When willDisconnect is null, willRestart falls back to false.
            0 -> toSuccess(
                EvnoRelConfig(
                    pin = pin,
                    willRestart = setResponse.willDisconnect ?: false
                )
            )
            1 -> {
                toFailure(
                    error = SdkInternalBluetoothError.SetPin("Error trying to set a version less or equal than the current one")
                )
            }
            2 -> toFailure(error = SdkInternalBluetoothError.SetPin("Error due to invalid PIN given (must be 6 digit and numerical)"))
            3 -> toFailure(error = SdkInternalBluetoothError.SetPin("BLE module communication error"))
            4 -> toFailure(error = SdkInternalBluetoothError.SetPin("Maximum version number reached"))
            5 -> toFailure(
                error = SdkInternalBluetoothError.SetPin(
                    "Timeout. The pin was not set in the charger in the expected time"
                )
            )

            6 -> toFailure(
                error = SdkInternalBluetoothError.SetPin(
                    "Bluetooth module does not support pin feature"
                )
            )

            else -> toFailure(
                error = SdkInternalBluetoothError.SetPin(
                    "Unknown error with code ${setResponse.result}"
                )
            )
        }
    }

    /**
     * Maps SdkInternalError to Sync SyncError.
     */
    fun mapSdkError(error: SdkInternalError): SyncError.Common {
        // All classification is left to commonErrorMapper; this method only wraps its output in
        // SyncError.Common.
        return SyncError.Common(commonErrorMapper.mapInternalError(error))
    }

    /**
     * Creates SetEvnoRelBapiRequest from PIN string and version.
     */
    fun createSetPinRequest(pin: String, version: Int): SetEvnoRelBapiRequest {
        return SetEvnoRelBapiRequest(pin, version)
    }

    /**
     * Maps ApiEvnoRelResponse to PrivorioPinInfo.
     */
    fun toEvnoRelInfo(getResponse: ApiEvnoRelResponse): PrivorioPinInfo {
        // Version and chargerPin are copied as they are, with no defaults, unlike
        // mapGetVersionInfo.
        return PrivorioPinInfo(
            version = getResponse.version,
            pin = getResponse.chargerPin
        )
    }

    /**
     * Maps GetEvnoRelBapiResponse to PrivorioPinInfo.
     */
    fun mapGetVersionInfo(getResponse: GetEvnoRelBapiResponse): PrivorioPinInfo {
        // A missing version becomes 0, so callers cannot tell an absent version from a real 0. The
        // pin passes through unchanged.
        return PrivorioPinInfo(
            version = getResponse.version ?: 0,
            pin = getResponse.pin
        )
    }

    private companion object
}
