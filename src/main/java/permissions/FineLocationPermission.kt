/*
 * A singleton for fine location, grouped with the Bluetooth permissions.
 */
package permissions

data object FineLocationPermission : BluetoothPermission
