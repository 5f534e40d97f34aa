/*
 * Field-less ConnectionStateContract value with a single shared instance.
 */
package charger.connection.flow

data object ConnectDeviceUnpaired : ConnectionStateContract
