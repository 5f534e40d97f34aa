/*
 * Client-side failures from missing permissions, disabled location services or local storage, as
 * AppException subtypes.
 */
package app.error4

sealed class ClientException(msg: String) : AppException(msg) {
    object UserLocationNotRecovered : ClientException("User location not recovered successfully")
    object BluetoothPermissionDenied :
        ClientException("Bluetooth permission for the app is not granted")

    object LocationPermissionDenied :
        ClientException("Location permission for the app is not granted")

    object PermissionDenied : ClientException("Permission for the app is not granted")
    object LocationServicesDisabled : ClientException("Location services are not enabled")
    /**
     * The only case here built from a caller message, which becomes the exception message.
     */
    data class DataStoreException(val msg: String) : ClientException(msg)
}
