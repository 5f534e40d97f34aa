/*
 * Reports the device's current data connection as a short label such as Wifi, 2G, 3G, 4G or 5G, or
 * returns an error message string instead of throwing. On API 33 and above it reads the active
 * network's capabilities from ConnectivityManager: Wi-Fi transport is checked first, then cellular
 * transport is classified by TelephonyManager.dataNetworkType against the code sets in the
 * companion. System services are looked up lazily on first use and cached for the life of the
 * instance. Below API 33 no service is queried.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager

class NetworkTypeDetector(
    private val context: Context
) {

    companion object {
        private const val NETWORK_TYPE_2G = "2G"
        private const val NETWORK_TYPE_3G = "3G"
        private const val NETWORK_TYPE_4G = "4G"
        private const val NETWORK_TYPE_5G = "5G"
        private const val NETWORK_TYPE_WIFI = "Wifi"
        private const val NETWORK_TYPE_UNKNOWN = "Unknown network"
        private const val NETWORK_TYPE_ERROR_API = "API version low. Can't get the network type"
        private const val NETWORK_TYPE_ERROR_TELEPHONY = "Error getting telephony manager"

        /**
         * Radio-technology codes from TelephonyManager; a code outside GROUP_2G and GROUP_3G that
         * is neither LTE nor NR is reported as Unknown network.
         */
        private val GPRS = TelephonyManager.NETWORK_TYPE_GPRS
        private val EDGE = TelephonyManager.NETWORK_TYPE_EDGE
        private val CDMA = TelephonyManager.NETWORK_TYPE_CDMA
        private val ONE_X_RTT = TelephonyManager.NETWORK_TYPE_1xRTT
        private val IDEN = TelephonyManager.NETWORK_TYPE_IDEN

        private val UMTS = TelephonyManager.NETWORK_TYPE_UMTS
        private val EVDO_0 = TelephonyManager.NETWORK_TYPE_EVDO_0
        private val EVDO_A = TelephonyManager.NETWORK_TYPE_EVDO_A
        private val HSDPA = TelephonyManager.NETWORK_TYPE_HSDPA
        private val HSUPA = TelephonyManager.NETWORK_TYPE_HSUPA
        private val HSPA = TelephonyManager.NETWORK_TYPE_HSPA
        private val EVDO_B = TelephonyManager.NETWORK_TYPE_EVDO_B
        private val EHRPD = TelephonyManager.NETWORK_TYPE_EHRPD
        private val HSPAP = TelephonyManager.NETWORK_TYPE_HSPAP

        private val LTE = TelephonyManager.NETWORK_TYPE_LTE

        private val NR = TelephonyManager.NETWORK_TYPE_NR

        private val GROUP_2G = setOf(
            GPRS,
            EDGE,
            CDMA,
            ONE_X_RTT,
            IDEN
        )

        private val GROUP_3G = setOf(
            UMTS,
            EVDO_0,
            EVDO_A,
            HSDPA,
            HSUPA,
            HSPA,
            EVDO_B,
            EHRPD,
            HSPAP
        )
    }

    /**
     * Kotlin lazy runs the lookup once, on first access, and caches the result, including null, so
     * a missing service is not looked up again.
     */
    private val telephonyManagerLazy = lazy { fetchTelephonyManager() }

    private val wifiManagerLazy = lazy { fetchWifiManager() }

    private val connectivityManagerLazy = lazy { fetchConnectivityManager() }

    private fun fetchConnectivityManager(): ConnectivityManager? {
        return context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    }

    private val connectivityManager: ConnectivityManager?
        get() = connectivityManagerLazy.value

    private val telephonyManager: TelephonyManager?
        get() = telephonyManagerLazy.value

    private fun fetchTelephonyManager(): TelephonyManager? {
        return context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    }

    private fun fetchWifiManager(): WifiManager? {
        return context
            .applicationContext
            .getSystemService(Context.WIFI_SERVICE) as? WifiManager
    }

    fun getNetworkType(): String {
        return if (SdkVersionCheck.isAtLeastApi33()) {
            // If connectivityManager is null or no capabilities object comes back, activeNetwork
            // is null, both transport checks fail and the telephony error string is returned.
            val activeNetwork = connectivityManager?.getNetworkCapabilities(
                connectivityManager?.activeNetwork
            )

            when {
                // Wi-Fi is tested first, so a network with both Wi-Fi and cellular transport
                // reports Wifi.
                activeNetwork?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true -> {
                    NETWORK_TYPE_WIFI
                }

                activeNetwork?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true &&
                        telephonyManager != null -> {
                    // Example: HSPAP is in GROUP_3G and gives 3G, while LTE gives 4G. Reading
                    // dataNetworkType needs phone-state permission, and no exception is caught
                    // here.
                    when (telephonyManager?.dataNetworkType) {
                        in GROUP_2G -> NETWORK_TYPE_2G
                        in GROUP_3G -> NETWORK_TYPE_3G
                        LTE -> NETWORK_TYPE_4G
                        NR -> NETWORK_TYPE_5G
                        else -> NETWORK_TYPE_UNKNOWN
                    }
                }

                else -> NETWORK_TYPE_ERROR_TELEPHONY
            }
        } else {
            // The version gate also covers Wi-Fi, so even a Wi-Fi connection gets this message
            // below API 33.
            NETWORK_TYPE_ERROR_API
        }
    }
}
