/*
 * Builds the Wi-Fi chain by hand: the system WifiManager feeds a WifiStateReceiver, which backs
 * the repository.
 */
package app.wifi2

import android.content.Context
import android.net.wifi.WifiManager
import softwareupdate2.WifiStateReceiver
import softwareupdate2.WifiStateSource
import software.solvefen.WifiManagerRepository

internal object WifiModule {

    fun provideWifiDataSource(context: Context, wifiManager: WifiManager): WifiStateReceiver {
        return WifiStateReceiver(context, wifiManager)
    }

    fun provideWifiRepository(datasource: WifiStateReceiver): WifiManagerRepository {
        return WifiStateSource(datasource)
    }

    fun provideWifiManager(context: Context): WifiManager {
        // The cast throws if the lookup yields null or an object that is not a WifiManager.
        return context.getSystemService(Context.WIFI_SERVICE) as WifiManager
    }
}
