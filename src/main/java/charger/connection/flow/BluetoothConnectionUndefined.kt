/*
 * Singleton connection state that can be used wherever a ConnectionStateContract is expected.
 */
package charger.connection.flow

data object BluetoothConnectionUndefined : ConnectionStateContract
