/*
 * Marks a charger that is not connected to the cloud, with no data of its own.
 */
package charger.connection.flow

data object ChargerNoConnectedToCloud : ConnectionStateContract
