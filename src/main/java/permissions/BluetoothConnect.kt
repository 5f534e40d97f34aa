/*
 * Represents the Bluetooth connect permission as a single BluetoothPermission value.
 */
package permissions

data object BluetoothConnect : BluetoothPermission
