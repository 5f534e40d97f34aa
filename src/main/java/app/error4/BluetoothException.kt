/*
 * Bluetooth connection and command failures, each an AppException with a fixed message.
 */
package app.error4

sealed class BluetoothException(msg: String) : AppException(msg) {
    data object BluetoothNotAvailable : BluetoothException("Bluetooth is not available")
    /**
     * Plain objects here, unlike the data objects, keep the default toString and do not print
     * their name.
     */
    object BluetoothNotConnected :
        BluetoothException("Bluetooth device is not connected with the phone")

    object BluetoothDeviceNotFound : BluetoothException("Bluetooth device has not been found")

    object UnknownBluetoothError : BluetoothException("Unknown Bluetooth error")
    data object CommandTimeOut : BluetoothException("Command timeout")
    data object PeerRemovedPairingInformation : BluetoothException("Charger not bounded")
    data object WeakRssiLevel :
        BluetoothException("Connection could not be established due to weak RSSI level")
}
