/*
 * Two-valued state that NetworkStatus uses to say whether an uplink is connected.
 */
package app.network3

enum class ConnectionState {
    CONNECTED,
    NOT_CONNECTED
}
