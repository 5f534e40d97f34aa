package charger.connection.flow

/**
 * The charger asks to be paired again; the troubleshooting handler answers it with a reconnect.
 */
data object PairingRequestState : ConnectionStateContract
