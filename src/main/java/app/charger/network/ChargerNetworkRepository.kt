/*
 * Declares the operations for reading and changing network settings: Wi-Fi, Ethernet, hotspot,
 * proxy and IP configuration. Every call returns an AppResult holding either an AppException or a
 * value, so callers branch on success or failure instead of catching exceptions. The hotspot,
 * proxy and Ethernet flag checks are plain functions. Every other operation suspends and must run
 * inside a coroutine.
 */
package app.charger.network

import app.error4.AppException
import app.charger.model.Availability
import app.network3.ChargerMacAddressesInfo
import app.network3.HttpProxyConfig
import app.network3.IpConfig
import app.network3.NetworkStatus
import app.network3.UplinkType
import app.result.OperationResult as AppResult
import features.wifi.model.WifiNetwork

interface ChargerNetworkRepository {

    fun isHotspotEnabled(): AppResult<AppException, Boolean>

    fun isProxyEnabled(): AppResult<AppException, Boolean>

    suspend fun fetchAvailableNetworks(): AppResult<AppException, List<UplinkType>>

    /**
     * Success may still carry null, so callers must handle the case where no static Wi-Fi network
     * is present.
     */
    suspend fun fetchStaticWifiNetwork(): AppResult<AppException,  NetworkStatus?>

    suspend fun disconnectWifi(): AppResult<AppException, Unit>

    fun isEthernetConnected(): AppResult<AppException, Boolean>

    suspend fun fetchWifiConfig(): AppResult<AppException, NetworkStatus?>

    suspend fun fetchWifiNetworks(): AppResult<AppException, List<WifiNetwork>>

    suspend fun isWifiEnabled(): AppResult<AppException, Boolean>

    suspend fun connectToWifi(ssid: String, password: String): AppResult<AppException, Unit>

    suspend fun fetchIpConfig() : AppResult<AppException, ChargerMacAddressesInfo>

    suspend fun updateIpConfig(ipConfig: IpConfig): AppResult<AppException, Unit>

    suspend fun fetchConnectionInfo(): AppResult<AppException, Availability>

    suspend fun fetchIpConfigByType(type: IpConfig.NetworkInterfaceType): AppResult<AppException, IpConfig.IpMode>

    /**
     * The result is Unit, so callers learn only whether the fetch succeeded, not the settings
     * themselves.
     */
    suspend fun fetchProxySettings(): AppResult<AppException, Unit>

    suspend fun fetchSavedNetworks(): AppResult<AppException, List<NetworkStatus>>

    suspend fun fetchProxyStatus(): AppResult<AppException, Availability>

    suspend fun fetchNetworkStatus(): AppResult<AppException, Availability>

    suspend fun fetchHotspotInfo(): AppResult<AppException, Availability>

    suspend fun fetchWifiInfo(): AppResult<AppException, Availability>

    suspend fun fetchProxyConfig(): AppResult<AppException, HttpProxyConfig>

    suspend fun updateProxyConfig(proxyConfig: HttpProxyConfig): AppResult<AppException, Unit>
}
