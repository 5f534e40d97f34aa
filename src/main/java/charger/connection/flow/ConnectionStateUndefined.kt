package charger.connection.flow

/**
 * A connection failure of no known kind; the troubleshooting handler answers it with a reconnect.
 */
data object ConnectionStateUndefined : ConnectionStateContract
