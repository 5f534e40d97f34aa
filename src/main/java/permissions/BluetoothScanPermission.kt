/*
 * A singleton for the Bluetooth scan permission, grouped as a BluetoothPermission.
 */
package permissions

data object BluetoothScanPermission : BluetoothPermission
