/*
 * Lists the network types a successful network step can record.
 */
package quabetec.flow

enum class NetworkType {
    WIFI,
    GSM,
    ETHERNET,
}
