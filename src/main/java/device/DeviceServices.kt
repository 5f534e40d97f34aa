package device

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.PowerManager
import app.di2.AppServices
import app.firmware.analytics.FirmwareUpdateAnalytics
import softwareupdate.data.HotspotConnectionManager

class DeviceServices : HotspotConnectionManager {

    /**
     * Every service is lazy, so AppServices is not touched until one is first used.
     */
    private val context by lazy {
        createAppContext()
    }

    private val wifiManager by lazy {
        createWifiManager()
    }

    private val deviceInfo by lazy {
        createDeviceInfo()
    }

    private val connectivityManager by lazy {
        createConnectivityManager()
    }

    private val powerManager by lazy {
        createPowerManager()
    }

    /**
     * These extension helpers read the lazy context, so all system services come from the same
     * application context.
     */
    companion object {
        private fun DeviceServices.createConnectivityManager(): ConnectivityManager {
            return context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        }

        private fun createAppContext(): Context {
            // Uses the application context, not an activity one, so the held reference is not tied
            // to any screen.
            return AppServices.instance.context.applicationContext
        }

        private fun DeviceServices.createPowerManager(): PowerManager {
            return context.getSystemService(Context.POWER_SERVICE) as PowerManager
        }

        private fun createDeviceInfo(): FirmwareUpdateAnalytics {
            return FirmwareUpdateAnalytics(AppServices.instance.sessionStore)
        }

        private fun DeviceServices.createWifiManager(): WifiManager {
            return context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        }
    }
}
