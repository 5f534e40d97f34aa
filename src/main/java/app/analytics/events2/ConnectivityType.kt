/*
 * Network link kinds with display-style values. UNKNOWN alone is lowercase.
 */
package app.analytics.events2

enum class ConnectivityType(val value: String) {
    ETHERNET("Ethernet"),
    MOBILE_CONNECTIVITY("Mobile Connectivity"),
    WIFI("Wifi"),
    UNKNOWN("unknown")
}
