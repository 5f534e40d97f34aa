/*
 * A data-free connection-flow state of the UnauthorizedConnectionState kind.
 */
package charger.connection.flow

data object BluetoothPermissionRequestState : UnauthorizedConnectionState
