/*
 * Turns an SSID and WPA2 password into a NetworkRequest for the Wi-Fi callback. On Android Q and
 * later, the target network is described only by a specifier. Before Q, the network is saved and
 * joined directly through WifiManager, and the returned request then matches any Wi-Fi network.
 */
package app.hotspot5

import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSpecifier
import android.os.Build

class WifiRequestBuilder(private val wifiManager: WifiManager) {

    fun buildRequest(ssid: String, password: String): NetworkRequest {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val specifierBuilder = WifiNetworkSpecifier.Builder().apply {
                setSsid(ssid)
                setWpa2Passphrase(password)
                setIsHiddenSsid(true)
            }
            val specifier = specifierBuilder.build()
            val builder: NetworkRequest.Builder = NetworkRequest.Builder().apply {
                addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                // Removing the internet capability lets the request match a network that offers no
                // internet access.
                removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                setNetworkSpecifier(specifier)
            }
            builder.build()
        } else {
            val wifiConfig = WifiConfiguration().apply {
                // WifiConfiguration expects the SSID and passphrase wrapped in double quotes, so
                // MyNet is stored as "MyNet".
                SSID = "\"$ssid\""
                preSharedKey = "\"$password\""
                status = WifiConfiguration.Status.ENABLED
                allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP)
                allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP)
                allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
                allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP)
                allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP)
                allowedProtocols.set(WifiConfiguration.Protocol.RSN)
                allowedProtocols.set(WifiConfiguration.Protocol.WPA)
            }
            val netId = wifiManager.addNetwork(wifiConfig)
            wifiManager.disconnect()
            wifiManager.enableNetwork(netId, true)
            wifiManager.reconnect()

            val builder = NetworkRequest.Builder()
            builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            builder.build()
        }
    }

    /**
     * Has an effect only before Q, where buildRequest switched Wi-Fi directly; it repeats the
     * disconnect and reconnect done there.
     */
    fun reconnectLegacy() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            wifiManager.disconnect()
            wifiManager.reconnect()
        }
    }
}
