/*
 * Picks the BleTransport implementation for a BleConstants value. The companion's createService
 * maps each of the three listed entries to one peripheral's create call. The context, analytics
 * and remote config pass through unchanged.
 */
package app.bluetooth.ble

import ams.AmsPeripheral
import android.content.Context
import app.analytics.Analytics
import app.bluetooth.command.NinaPeripheral
import privorio.bluetooth.BleConstants
import ble.write.PrivorioPeripheral
import com.privorio.wallboxutils.remoteconfig.RemoteConfig

abstract class BleServiceFactory {
    abstract fun create(context: Context, analytics: Analytics?, remoteConfig: RemoteConfig): BleTransport

    companion object {
        fun createService(
            context: Context,
            bluetoothService: BleConstants,
            analytics: Analytics?,
            remoteConfig: RemoteConfig
        ): BleTransport {
            // This when has no else branch, so it compiles only while it covers every BleConstants
            // case; adding an entry forces a new branch here.
            return when (bluetoothService) {
                BleConstants.BgExpressBleService -> PrivorioPeripheral.create(context, analytics, remoteConfig)
                BleConstants.UbloxExpressBleService -> NinaPeripheral.create(context, analytics, remoteConfig)
                BleConstants.ZentriBleService -> AmsPeripheral.create(context, analytics, remoteConfig)
            }
        }
    }
}
