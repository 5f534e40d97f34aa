/*
 * Chooses the connectivity badge for a charger from its connection type, online flag and Wi-Fi
 * signal value. Wi-Fi picks one of four signal badges, while Ethernet and mobile each pick an
 * online or offline badge.
 */
package app.charger.ui

import privorio.ConnectionType
import badge.BadgeType

object ConnectivityBadgeMapper {

    fun toConnectivityBadge(connectionType: ConnectionType?, isOnline: Boolean, wifiSignal: Int): BadgeType? {
        // A null connectionType, or any type other than these three, yields no badge.
        return when (connectionType) {
            ConnectionType.WIFI -> {
                // Signal strength picks the Wi-Fi badge; offline always shows the no-signal badge
                if (isOnline) {
                    when {
                        // Thresholds are checked from the top, so 75 fails 80 and gives
                        // WifiMedium. A value of 29 or below gives WifiNoSignal.
                        wifiSignal >= 80 -> BadgeType.WifiHigh
                        wifiSignal >= 60 -> BadgeType.WifiMedium
                        wifiSignal >= 30 -> BadgeType.WifiLow
                        else -> BadgeType.WifiNoSignal
                    }
                } else {
                    BadgeType.WifiNoSignal
                }
            }
            ConnectionType.ETHERNET -> {
                if (isOnline) BadgeType.EthernetOnline else BadgeType.EthernetOffline
            }
            ConnectionType.MOBILE -> {
                if (isOnline) BadgeType.MobileOnline else BadgeType.MobileOffline
            }
            else -> null
        }
    }
}
