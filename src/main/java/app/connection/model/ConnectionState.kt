package app.connection.model

/**
 * State of the charger hotspot connection while a software update waits on it.
 */
enum class ConnectionState {
    Connected,
    Disconnected,
    Unavailable,
    Error
}
