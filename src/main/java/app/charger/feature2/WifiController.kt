/*
 * Declares Wi-Fi control for the charger: scanning, listing saved networks, connecting by SSID and
 * password, disconnecting, and reading or setting IP configuration. Failures are SessionError2
 * except getWifiConnectionState, which reports Availability2 under CheckError like the other
 * controllers' status checks.
 */
package app.charger.feature2

import app.errors3.CheckError
import app.errors3.SessionError2
import app.result.OperationResult as PrivorioResult
import privorio.Availability2
import privorio.PrivorioNetworkStatus as NetworkStatus
import privorio.PrivorioIpConfig
import privorio.PrivorioWifiNetwork

interface WifiController {
    fun isWifiEnabled(): Boolean
    suspend fun getWifiIpMode(): PrivorioResult<SessionError2, PrivorioIpConfig.IpMode>
    suspend fun isWifiConnected(): PrivorioResult<SessionError2, Boolean>
    suspend fun scanWifiNetworks(): PrivorioResult<SessionError2, Unit>
    suspend fun getSavedNetworks(): PrivorioResult<SessionError2, List<PrivorioWifiNetwork>>
    /**
     * Success may carry a null NetworkStatus.
     */
    suspend fun getNetworkInfo(): PrivorioResult<SessionError2, NetworkStatus?>
    suspend fun setIpConfig(ipConfig: PrivorioIpConfig): PrivorioResult<SessionError2, Unit>
    suspend fun connectWifi(ssid: String, password: String): PrivorioResult<SessionError2, Unit>
    suspend fun disconnectWifi(): PrivorioResult<SessionError2, Unit>
    suspend fun getWifiConnectionState(): PrivorioResult<CheckError, Availability2>
}
