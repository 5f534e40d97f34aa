/*
 * Connection kinds, each carrying the lowercase string used as an attribute value.
 */
package app.analytics.events2

enum class ConnectionType(val value: String) {
    CLOUD("cloud"),
    BLUETOOTH("bluetooth"),
}
