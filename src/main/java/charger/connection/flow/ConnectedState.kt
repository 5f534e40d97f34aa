/*
 * A connection-flow state under ConnectionStateContract, carrying no data of its own.
 */
package charger.connection.flow

data object ConnectedState : ConnectionStateContract
