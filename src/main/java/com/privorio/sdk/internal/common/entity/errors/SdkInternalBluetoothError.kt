/*
 * Defines the closed set of Bluetooth, scan, permission, GATT and BAPI failures that the SDK
 * raises internally. Each subtype hands a fixed numeric code and a message to SdkInternalError.
 * Failures without context are singleton objects, so they are compared by identity and reused.
 * Failures that need context are data classes, whose constructor values either feed the message or
 * are carried for callers to read. Because the hierarchy is sealed, exhaustive `when` expressions
 * over it stop compiling until they cover any newly added subtype.
 */
package com.privorio.sdk.internal.common.entity.errors

/**
 * The payload parameter defaults to null, and no subtype here supplies one, so every instance
 * reaches SdkInternalError with a null payload.
 */
sealed class SdkInternalBluetoothError(
    code: Int,
    description: String,
    payload: Map<String, Any>? = null
) : SdkInternalError(code, description, payload) {
    object BluetoothNotAvailable : SdkInternalBluetoothError(
        code = 10002,
        description = "Bluetooth is not available"
    )

    object DeviceNotFound : SdkInternalBluetoothError(
        code = 10003,
        description = "Bluetooth device has not been found"
    )

    object ScanStopped : SdkInternalBluetoothError(
        code = 10423,
        description = "Scan has been stopped"
    )

    object CommandEae : SdkInternalBluetoothError(
        code = 10011,
        description = "Bluetooth EAE command error"
    )

    object CommandParse : SdkInternalBluetoothError(
        code = 10012,
        description = "Bluetooth parse command error"
    )

    object CommandParseJsonRpc : SdkInternalBluetoothError(
        code = 10013,
        description = "Bluetooth JSON RPC command error"
    )

    object CommandMethodNotFound : SdkInternalBluetoothError(
        code = 10014,
        description = "Bluetooth method not found error"
    )

    object CommandInvalidParams : SdkInternalBluetoothError(
        code = 10015,
        description = "Bluetooth command has invalid params"
    )

    /**
     * embeddedResponding does not appear in the message. As a data-class property it only affects
     * equals, hashCode, toString and copy, so two timeouts with different values are unequal while
     * both report code 10016. The NOT_IMPLEMENTED default lets callers write CommandTimeout() when
     * they have nothing to report.
     */
    data class CommandTimeout(
        private val embeddedResponding: EmbeddedResponding = EmbeddedResponding.NOT_IMPLEMENTED
    ) : SdkInternalBluetoothError(
        code = 10016,
        description = "Bluetooth command timeout"
    )

    /**
     * The raw errorCode is interpolated into the message while the public code stays 10017. For
     * example, CommandUnknownCode(42) yields "Bluetooth error code unknown. Error code: 42".
     */
    data class CommandUnknownCode(
        private val errorCode: Int
    ) : SdkInternalBluetoothError(
        code = 10017,
        description = "Bluetooth error code unknown. Error code: $errorCode"
    )

    object CommandResponseNotValid : SdkInternalBluetoothError(
        code = 10419,
        description = "Command response not valid. It isn't valid response"
    )

    object LocationServicesNotEnabled : SdkInternalBluetoothError(
        code = 10200,
        description = "Location services are not enabled"
    )

    object LocationPermissionNotGranted : SdkInternalBluetoothError(
        code = 10201,
        description = "Location permission for the app is not granted"
    )

    object BluetoothPermissionNotGranted : SdkInternalBluetoothError(
        code = 10207,
        description = "Bluetooth permission for the app is not granted"
    )

    object DeviceNotConnected : SdkInternalBluetoothError(
        code = 10202,
        description = "Bluetooth device is not connected with the phone"
    )

    object MacAddressNotFound : SdkInternalBluetoothError(
        code = 10203,
        description = "Bluetooth MAC address has not been found"
    )

    object ScanAlreadyStarted : SdkInternalBluetoothError(
        code = 10211,
        description = "Scan already running"
    )

    object ScanFeatureUnsupported : SdkInternalBluetoothError(
        code = 10213,
        description = "Scan feature unsupported"
    )

    object ScanInternalError : SdkInternalBluetoothError(
        code = 10214,
        description =  "Scan internal error"
    )

    object ScanAppRegistrationFailed : SdkInternalBluetoothError(
        code = 10212,
        description = "Scan app registration failed"
    )

    object ScanOutOfHardwareResources : SdkInternalBluetoothError(
        code = 10215,
        description = "Scan out of hardware resources"
    )

    object ScanningTooFrequently : SdkInternalBluetoothError(
        code = 10216,
        description = "Scanning too frequently"
    )

    object MalformedBapiResponse : SdkInternalBluetoothError(
        code = 10422,
        description = "Malformed BAPI response"
    )

    /**
     * isPinRequested is public but not part of the message, so code that handles this error must
     * read the property itself. Instances built with true and with false are unequal.
     */
    data class PeerRemovedPairingInformation(
        val isPinRequested: Boolean
    ) : SdkInternalBluetoothError(
        code = 10204,
        description = "Peer removed pairing information"
    )

    /**
     * status is a String and goes into the message verbatim, so status "133" gives "Connection
     * error: Retry connection, gatt status=133". Unlike the fixed Gatt objects below, this class
     * reports any status under the single code 10414.
     */
    data class GattConnectionError(
        private val status: String
    ) : SdkInternalBluetoothError(
        code = 10414,
        description = "Connection error: Retry connection, gatt status=$status"
    )

    /**
     * Each fixed Gatt object from here on pairs one status named in its message with its own SDK
     * code. Callers can therefore branch on the type instead of parsing the text.
     */
    object GattInvalidMtuLength : SdkInternalBluetoothError(
        code = 10412,
        description = "Connection error: 13 GATT_INVALID_ATTRIBUTE_LENGTH"
    )

    object GattWriteNotPermitted : SdkInternalBluetoothError(
        code = 10413,
        description = "Connection error: 3 GATT_WRITE_NOT_PERMITTED"
    )

    object GattConnectionCongested : SdkInternalBluetoothError(
        code = 10411,
        description = "Connection error: 143 GATT_CONNECTION_CONGESTED"
    )

    object GattInsufficientEncryption : SdkInternalBluetoothError(
        code = 10410,
        description = "Connection error: 15 GATT_INSUFFICIENT_ENCRYPTION"
    )

    object GattInsufficientAuthorization : SdkInternalBluetoothError(
        code = 10409,
        description = "Connection error: 8 GATT_INSUFFICIENT_AUTHORIZATION"
    )

    object GattInsufficientAuthentication : SdkInternalBluetoothError(
        code = 10408,
        description = "Connection error: 5 GATT_INSUFFICIENT_AUTHENTICATION"
    )

    object GattFailure : SdkInternalBluetoothError(
        code = 10407,
        description = "Connection error: 257 GATT_FAILURE"
    )

    object GattUnlikelyError : SdkInternalBluetoothError(
        code = 10433,
        description = "Connection error: 14 Unlikely error"
    )

    object GattGenericError : SdkInternalBluetoothError(
        code = 10434,
        description = "Connection error: 133 Generic error"
    )

    object GattConnectionFailedToBeEstablishedError : SdkInternalBluetoothError(
        code = 10432,
        description = "Connection error: 62 Connection failed to be established"
    )

    object GattConnectionDisconnectedDuringConnect : SdkInternalBluetoothError(
        code = 10435,
        description = "Connection error: Disconnected during connect"
    )

    object GattCharacteristicError : SdkInternalBluetoothError(
        code = 10416,
        description = "Characteristic not found"
    )

    object GattDescriptorNotFoundError : SdkInternalBluetoothError(
        code = 10417,
        description = "Descriptor not found"
    )

    object GattBluetoothGattError : SdkInternalBluetoothError(
        code = 10418,
        description = "BluetoothGatt not found"
    )

    /**
     * As with GattConnectionError, the status is embedded as text, so status "5" yields
     * "Descriptor write error, gatt status=5".
     */
    data class GattDescriptorWriteError(
        private val status: String
    ) : SdkInternalBluetoothError(
        code = 10423,
        description = "Descriptor write error, gatt status=$status"
    )

    object ConnectionTimeOut : SdkInternalBluetoothError(
        code = 10415,
        description = "Bluetooth connection timeout raises"
    )

    object DescriptorWriteTimesError : SdkInternalBluetoothError(
        code = 10420,
        description = "Impossible write in the descriptor"
    )

    object ReadCharacteristicTimesError : SdkInternalBluetoothError(
        code = 10421,
        description = "Impossible read in the characteristic"
    )

    object BusModeChange : SdkInternalBluetoothError(
        code = 10406,
        description = "Bluetooth error changing BUS mode"
    )

    object SchedulesLimitAchieved : SdkInternalBluetoothError(
        code = 10427,
        description = "Error on the size of schedule list"
    )

    object ExceptionExecutingBapi : SdkInternalBluetoothError(
        code = 10431,
        description = "An error occurred while executing Bluetooth command"
    )

    object MappingResponseBapiFailed : SdkInternalBluetoothError(
        code = 10428,
        description = "Mapping bapi response failed"
    )

    /**
     * Neither command nor response appears in the message. response stays public, so a handler can
     * inspect the text that failed to decode. command is visible only through the data-class
     * toString and through equality.
     */
    data class MappingResponseBapiFromJsonFailed(
        private val command: String,
        val response: String
    ) : SdkInternalBluetoothError(
        code = 10429,
        description = "Error decoding BAPI response"
    )

    object MappingToBluetoothErrorFailed : SdkInternalBluetoothError(
        code = 10430,
        description = "Mapping bluetooth error to internal error failed"
    )

    /**
     * This is the one subtype whose whole message comes from the caller and whose code is -1
     * instead of a five-digit value. It also overrides description, so SdkInternalError must
     * declare that property open. The override returns the same string passed to the superclass
     * constructor.
     */
    data class SetPin(
        override val description: String
    ): SdkInternalBluetoothError(
        code = -1,
        description = description
    )

    /**
     * action names what was being attempted, so action "connect" yields "Security exception doing:
     * connect".
     */
    data class GattSecurityException(
        private val action: String
    ): SdkInternalBluetoothError(
        code = 10436,
        description = "Security exception doing: $action"
    )

    object ModuleImplementationNotFound : SdkInternalBluetoothError(
        code = 10424,
        description = "Not implementation found for this module bluetooth"
    )

    object UnknownService : SdkInternalBluetoothError(
        code = 10425,
        description =  "Unknown serviceUuid"
    )
}
