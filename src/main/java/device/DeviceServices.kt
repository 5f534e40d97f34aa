/*
 * Implements HotspotConnectionManager by delegating each call to a HotspotManager that is built
 * lazily on first use. The manager is assembled from Wi-Fi and connectivity system services
 * fetched through the application context held by AppServices.instance, so that instance must be
 * ready before the first call. Each lazy property is resolved once and then reused. The
 * companion's extension helpers read the instance's context property, so resolving wifiManager or
 * connectivityManager also resolves context.
 */
package device

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.PowerManager
import app.coroutines.DefaultCoroutineDispatchers
import app.di2.AppServices
import app.hotspot2.NetworkConnectionMapper
import app.hotspot5.HotspotManager
import app.hotspot5.HotspotNetworkCallback
import app.hotspot5.NetworkFileTransferManager
import app.hotspot5.WifiRequestBuilder
import app.hotspot5.model.ConnectionState
import app.hotspot5.model.TransferProgress
import kotlinx.coroutines.flow.Flow
import java.io.File
import app.firmware.analytics.FirmwareUpdateAnalytics
import softwareupdate.data.HotspotConnectionManager

class DeviceServices : HotspotConnectionManager {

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

    /** The phone's link to the charger's hotspot, over this context's Wi-Fi and connectivity services. */
    private val hotspotManager by lazy {
        // Each DefaultCoroutineDispatchers argument is a separately constructed object, while the
        // analytics object is taken from AppServices.instance for both consumers.
        HotspotManager(
            WifiRequestBuilder(wifiManager),
            HotspotNetworkCallback(connectivityManager, AppServices.instance.analytics),
            NetworkFileTransferManager(DefaultCoroutineDispatchers(), AppServices.instance.analytics),
            NetworkConnectionMapper(),
            DefaultCoroutineDispatchers(),
        )
    }

    /**
     * The four overrides forward their calls unchanged, so whichever of them is called first
     * creates the HotspotManager.
     */
    override fun connect(ssid: String, password: String) = hotspotManager.connect(ssid, password)

    override fun observeConnectionState(): Flow<ConnectionState> = hotspotManager.observeConnectionState()

    override fun sendFile(file: File, ip: String, port: Int): Flow<TransferProgress> = hotspotManager.sendFile(file, ip, port)

    override fun disconnect() = hotspotManager.disconnect()

    companion object {
        // The cast throws if the service lookup returns null or an object of another type.
        private fun DeviceServices.createConnectivityManager(): ConnectivityManager {
            return context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        }

        private fun createAppContext(): Context {
            return AppServices.instance.context.applicationContext
        }

        private fun DeviceServices.createPowerManager(): PowerManager {
            return context.getSystemService(Context.POWER_SERVICE) as PowerManager
        }

        private fun createDeviceInfo(): FirmwareUpdateAnalytics {
            return FirmwareUpdateAnalytics(AppServices.instance.analytics)
        }

        private fun DeviceServices.createWifiManager(): WifiManager {
            return context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        }
    }
}
