package charger.connection.flow

/**
 * A Bluetooth security warning from the charger; the troubleshooting handler restarts the charger.
 */
data object PinEvent : ConnectionStateContract
