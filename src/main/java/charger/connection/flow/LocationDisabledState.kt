/*
 * Another data-free connection-flow state of the UnauthorizedConnectionState kind.
 */
package charger.connection.flow

data object LocationDisabledState : UnauthorizedConnectionState
