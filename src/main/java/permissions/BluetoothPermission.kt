/*
 * Groups the permissions that the Bluetooth resolver can return as required.
 */
package permissions

sealed interface BluetoothPermission : Permission
