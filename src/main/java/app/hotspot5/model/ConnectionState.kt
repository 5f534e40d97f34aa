package app.hotspot5.model

/**
 * State of the phone's link to the charger hotspot network.
 */
enum class ConnectionState {
    Connected,
    Connecting,
    Wifi,
    Disconnected
}
