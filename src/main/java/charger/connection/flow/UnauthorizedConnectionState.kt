/*
 * Sealed group of unauthorized connection states, so its implementers must be declared in this
 * package and module.
 */
package charger.connection.flow

sealed interface UnauthorizedConnectionState : ConnectionStateContract
