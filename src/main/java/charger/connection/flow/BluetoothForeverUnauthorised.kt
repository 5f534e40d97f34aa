/*
 * Singleton member of the sealed UnauthorizedConnectionState group of connection states.
 */
package charger.connection.flow

data object BluetoothForeverUnauthorised : UnauthorizedConnectionState
