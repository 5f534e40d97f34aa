/*
 * Singleton member of the sealed UnauthorizedConnectionState group.
 */
package charger.connection.flow

data object LocationUnauthorized : UnauthorizedConnectionState
