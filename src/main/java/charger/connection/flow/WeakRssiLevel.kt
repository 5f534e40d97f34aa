/*
 * Singleton ConnectionStateContract value that carries no fields and prints its own name.
 */
package charger.connection.flow

data object WeakRssiLevel : ConnectionStateContract
