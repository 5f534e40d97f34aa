/*
 * Maps the library's uplink type to the app's UplinkType. The library's MOBILE becomes the app's
 * GSM.
 */
package app.network4

import app.network3.UplinkType
import privorio.PrivorioNetworkStatus as NetworkStatus

class NetworkTypeMapper {
    fun toNetworkType(networkType: NetworkStatus.ConnectionType) =
        when (networkType) {
            NetworkStatus.ConnectionType.ETHERNET -> UplinkType.ETHERNET
            NetworkStatus.ConnectionType.MOBILE -> UplinkType.GSM
            NetworkStatus.ConnectionType.WIFI -> UplinkType.WIFI
        }
}
