package app.charger4

/**
 * Whether the power recovery unit is connected.
 */
enum class ConnectionStatus {
    NOT_CONNECTED,
    CONNECTED,
}
