/*
 * Data object ConnectionStateContract value, so it carries no fields and prints its own name.
 */
package charger.connection.flow

data object ChargerCloudConnectionError : ConnectionStateContract
