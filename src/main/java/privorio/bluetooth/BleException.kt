/*
 * Defines the fixed set of BLE failures the Bluetooth layer reports. Each subtype carries a
 * numeric code, a readable message and an optional payload map of string details. Most failures
 * are singleton objects. The few that need data are data classes, which fold that data into the
 * message or, for security failures, start the payload with the wrapped exception's localized
 * message. Extension helpers can later merge more details into the payload, and toString renders
 * all three for logs.
 */
package privorio.bluetooth

/**
 * The no-argument Exception constructor leaves Throwable's message null, so the text lives only in
 * msg and toString. Code and msg are fixed at construction, while payload can be replaced or
 * extended afterwards.
 */
sealed class BleException(
    val code: Int,
    val msg: String,
    var payload: HashMap<String, String?>? = null
) : Exception() {
    /**
     * Log form, for example "privorio.bluetooth.BleException$ScanTooFrequentException code:90019
     * msg:Scanning too frequently payload:null".
     */
    override fun toString(): String {
        return "${this::class.java.name} code:${code} msg:${msg} payload:${payload}"
    }

    companion object

    /**
     * Each object is a single shared instance, so details that addInfo puts into its payload stay
     * on it for every later use of the same failure.
     */
    object BluetoothDisabledException : BleException(90001, "Phone's bluetooth is not enabled", null)
    object LocationServicesDisabledException :
        BleException(90002, "Phone's location services are not enabled", null)

    object LocationPermissionNotGrantedException :
        BleException(90003, "Location permission for the app is not granted", null)

    object DeviceNotFoundException : BleException(90004, "Bluetooth device has not been found", null)
    object DeviceNotConnectedException :
        BleException(90005, "Bluetooth device is not connected with the phone", null)

    object CommandTimeoutException : BleException(90006, "Bluetooth command timeout raises", null)
    object MacNotFoundException : BleException(90007, "Bluetooth MAC has not been found", null)
    /**
     * Each failure gets a fresh instance, and as a data class it compares equal by isPinRequested
     * alone, which does not appear in msg.
     */
    data class DeviceNotBoundException(val isPinRequested: Boolean) : BleException(90008, "Device not bounded", null)
    object UnknownServiceUuidException : BleException(90009, "Unknown serviceUuid", null)

    object ScanStoppedByConnectionException :
        BleException(90010, "Scan stopped because the system is launching a connection", null)

    object BluetoothPermissionNotGrantedException :
        BleException(90011, "Bluetooth permission for the app is not granted", null)

    object BluetoothModuleNotFoundException : BleException(90012, "Bluetooth Module implementation not found", null)
    object BluetoothBusModeException : BleException(90013, "Bluetooth error changing BUS mode", null)

    object ScanAlreadyRunningException : BleException(90014, "Scan already running", null)
    object ScanRegistrationFailedException : BleException(90015, "Scan app registration failed", null)
    object ScanFeatureUnsupportedException : BleException(90016, "Scan feature unsupported", null)
    object ScanInternalErrorException : BleException(90017, "Scan internal error", null)
    object ScanOutOfResourcesException : BleException(90018, "Scan out of hardware resources", null)
    object ScanTooFrequentException : BleException(90019, "Scanning too frequently", null)


    //Gatt connection errors
    object InsufficientAuthenticationException :
        BleException(90020, "Connection error: 5 GATT_INSUFFICIENT_AUTHENTICATION", null)

    object InsufficientAuthorizationException :
        BleException(90021, "Connection error: 8 GATT_INSUFFICIENT_AUTHORIZATION", null)

    object InsufficientEncryptionException :
        BleException(90022, "Connection error: 15 GATT_INSUFFICIENT_ENCRYPTION", null)

    object GattFailureException : BleException(90020, "Connection error: 257 GATT_FAILURE", null)
    object GattCongestedException : BleException(90023, "Connection error: 143 GATT_CONNECTION_CONGESTED", null)
    object ConnectionTimeoutException : BleException(90027, "Bluetooth connection timeout raises", null)
    object DisconnectedDuringConnectException : BleException(90040, "Connection error: Disconnected during connect", null)

    object InvalidAttributeLengthException :
        BleException(90024, "Connection error: 13 GATT_INVALID_ATTRIBUTE_LENGTH", null)

    object WriteNotPermittedException : BleException(90025, "Connection error: 3 GATT_WRITE_NOT_PERMITTED", null)
    /**
     * The status string is interpolated into msg at construction, so status "133" gives
     * "Connection error: Retry connection, gatt status:133". Equality compares status only.
     */
    data class GattConnectionRetryException(val status:String) :
        BleException(90026, "Connection error: Retry connection, gatt status:$status", null)

    object ConnectionEstablishFailedException :
        BleException(90036, "Connection error: 62 Connection failed to be established", null)

    object UnlikelyGattException : BleException(90037, "Connection error: 14 Unlikely error", null)
    object GattGenericErrorException : BleException(90038, "Connection error: 133 Generic error", null)
    object LocalHostTerminatedException : BleException(90039, "Connection error: 22 GATT_CONN_TERMINATE_LOCAL_HOST", null)
    object GattNotFoundException : BleException(90030, "BluetoothGatt not found", null)
    object CharacteristicNotFoundException : BleException(90028, "Characteristic not found", null)
    object DescriptorNotFoundException : BleException(90029, "Descriptor not found", null)
    /**
     * As with GattConnectionRetryException, the status string becomes part of msg.
     */
    data class GattDescriptorWriteException(val status: String): BleException(90035, "Descriptor write error, gatt status:$status", null)
    //Gatt connection errors

    //Bapi Exceptions
    object InvalidCommandResponseException : BleException(90031, "Command response not valid. It isn't valid response", null)
    object CharacteristicWriteException : BleException(90032, "Impossible write in the characteristic", null)
    object CharacteristicReadException : BleException(90033, "Impossible read the characteristic", null)
    object MalformedResponseException : BleException(90034, "Malformed BAPI response", null)
    //Bapi Exceptions

    //Ble security exception
    data class GattSecurityException(val action: String, private val exception: Exception): BleException(90041, "Security exception in: $action", hashMapOf("exception" to exception.localizedMessage))
    //Ble security exception
}
