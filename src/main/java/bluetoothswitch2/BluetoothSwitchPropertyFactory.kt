/*
 * Returns a new BluetoothSwitchProperty for use with Kotlin's by delegation.
 */
package bluetoothswitch2

fun create(): BluetoothSwitchProperty {
    return BluetoothSwitchProperty()
}
