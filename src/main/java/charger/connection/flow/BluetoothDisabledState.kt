/*
 * A connection-flow state of the UnauthorizedConnectionState kind, carrying no data.
 */
package charger.connection.flow

data object BluetoothDisabledState : UnauthorizedConnectionState
