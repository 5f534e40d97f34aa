/*
 * Exposes the receiver's Wi-Fi enabled flow through WifiManagerRepository with no added logic.
 */
package softwareupdate2

import kotlinx.coroutines.flow.Flow
import software.solvefen.WifiManagerRepository

class WifiStateSource(private val dataSource: WifiStateReceiver) : WifiManagerRepository {

   override fun observeWifiEnabled(): Flow<Boolean> = dataSource.observeWifiEnabled()
}
