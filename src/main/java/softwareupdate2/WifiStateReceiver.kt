/*
 * Turns Wi-Fi state-change broadcasts into a state flow: the receiver registers itself on
 * construction and, on each matching broadcast, stores the current enabled flag from WifiManager.
 */
package softwareupdate2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class WifiStateReceiver(
    context: Context,
    private val wifiManager: WifiManager,
) : BroadcastReceiver() {

    /**
     * Starts false, so collectors see disabled until the first broadcast arrives.
     */
    private val wifiEnabledState = MutableStateFlow(false)

    init {
        context.registerReceiver(this, IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION))
    }

    fun observeWifiEnabled(): Flow<Boolean> = wifiEnabledState.asStateFlow()

    override fun onReceive(context: Context?, intent: Intent?) {
        if (WifiManager.WIFI_STATE_CHANGED_ACTION == intent?.action) {
            wifiEnabledState.value = wifiManager.isWifiEnabled
        }
    }
}
