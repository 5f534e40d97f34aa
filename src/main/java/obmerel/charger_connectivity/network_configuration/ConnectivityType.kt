/*
 * Two connection kinds, each carrying the string sent to analytics.
 */
package obmerel.charger_connectivity.network_configuration

enum class ConnectivityType(val analyticsValue: String) {
    ETHERNET("ethernet"),
    WIFI("wifi"),
}
