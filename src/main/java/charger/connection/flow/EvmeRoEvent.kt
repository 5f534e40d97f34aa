package charger.connection.flow

/**
 * A Bluetooth security alert from the charger; the troubleshooting handler restarts the charger.
 */
data object EvmeRoEvent : ConnectionStateContract
