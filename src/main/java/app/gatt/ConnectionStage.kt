/*
 * Connection stages, each carrying a lowercase name for tracking output.
 */
package app.gatt

enum class ConnectionStage(val trackName: String) {
    IDLE("idle"),
    CONNECTING("connecting"),
    MTU("mtu"),
    DISCOVER_SERVICES("discover_services"),
    BONDING("bonding"),
    SETUP_CHARACTERISTIC("setup_characteristic")
}
