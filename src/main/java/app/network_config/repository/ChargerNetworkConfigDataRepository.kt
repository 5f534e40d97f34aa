package app.network_config.repository

import app.charger.model.Availability
import app.charger.network.ChargerNetworkRepository
import app.error4.AppException
import app.mapper2.AvailabilityMapper
import app.network3.ChargerMacAddressesInfo
import app.network3.HttpProxyConfig
import app.network3.IpConfig
import app.network3.NetworkStatus
import app.network3.UplinkType
import app.networkconfig.datasource.ChargerNetworkConfigDataSource
import app.result.OperationResult as DataResult
import features.wifi.model.WifiNetwork

/**
 * Implements ChargerNetworkRepository by delegating to dataSource, which already maps the
 * availability reads.
 */
internal class ChargerNetworkConfigDataRepository constructor(
    private val dataSource: ChargerNetworkConfigDataSource,
    private val availabilityMapper: AvailabilityMapper,
) : ChargerNetworkRepository {

    /**
     * The data source's availability is passed on as it is. Each availability read is paired with the
     * data source's by what its callers check: Wi-Fi here (the Wi-Fi screens), mobile data in fetchWifiInfo
     * (the mobile-data screen, onboarding's mobile check), Ethernet in fetchHotspotInfo (the IP address
     * screen), the MAC address in fetchNetworkStatus (system details), the proxy in fetchConnectionInfo
     * (the HTTP proxy screen).
     */
    override suspend fun fetchProxyStatus(): DataResult<AppException, Availability> =
        when (val mac = dataSource.getWifiConnectivityAvailability()) {
            is DataResult.Failure -> DataResult.failure(mac.error)
            is DataResult.Success -> DataResult.success(mac.value)
        }

    /**
     * This when has no else branch, so adding a NetworkInterfaceType value will not compile until
     * a branch is added here.
     */
    override suspend fun fetchIpConfigByType(type: IpConfig.NetworkInterfaceType): DataResult<AppException, IpConfig.IpMode> =
        when (type) {
            IpConfig.NetworkInterfaceType.WIFI -> dataSource.getWifiIpMode()
            IpConfig.NetworkInterfaceType.ETHERNET -> dataSource.getEthernetIpMode()
        }

    override suspend fun fetchWifiNetworks(): DataResult<AppException, List<WifiNetwork>> =
        dataSource.getAvailableWifiNetworks()

    override suspend fun isWifiEnabled(): DataResult<AppException, Boolean> =
        dataSource.checkIsWifiEnabled()

    override suspend fun fetchIpConfig(): DataResult<AppException, ChargerMacAddressesInfo> =
        dataSource.getChargerMacAddress()

    override suspend fun fetchHotspotInfo(): DataResult<AppException, Availability> =
        when (val mac = dataSource.getEthernetConnectivityAvailability()) {
            is DataResult.Failure -> DataResult.failure(mac.error)
            is DataResult.Success -> DataResult.success(mac.value)
        }

    override suspend fun fetchWifiInfo(): DataResult<AppException, Availability> =
        when (val result = dataSource.getGsmConnectivityAvailability()) {
            is DataResult.Failure -> DataResult.failure(result.error)
            is DataResult.Success -> DataResult.success(result.value)
        }

    /**
     * The interface is picked from ipConfig.networkType. The same IpConfig is passed on whole, and
     * any error from the setter is returned as is.
     */
    override suspend fun updateIpConfig(ipConfig: IpConfig): DataResult<AppException, Unit> {
        return when (ipConfig.networkType) {
            IpConfig.NetworkInterfaceType.WIFI -> dataSource.setWifiIpConfig(ipConfig)
            IpConfig.NetworkInterfaceType.ETHERNET -> dataSource.setEthernetIpConfig(ipConfig)
        }
    }

    /**
     * Whether the charger takes mobile data (the network settings' mobile row). Not a suspend
     * function, so the data source is called on the caller's thread.
     */
    override fun isEthernetConnected(): DataResult<AppException, Boolean> =
        dataSource.isNetworkReady()

    override suspend fun fetchSavedNetworks(): DataResult<AppException, List<NetworkStatus>> =
        dataSource.getNetworkStatusList()

    override suspend fun updateProxyConfig(proxyConfig: HttpProxyConfig): DataResult<AppException, Unit> =
        dataSource.setProxyConfig(proxyConfig)

    /**
     * This is not suspend, and the answer comes from dataSource.isWifiSupported.
     */
    override fun isProxyEnabled(): DataResult<AppException, Boolean> =
        dataSource.isWifiSupported()

    /**
     * Whether the charger takes Ethernet (the network settings' Ethernet row); not suspend.
     */
    override fun isHotspotEnabled(): DataResult<AppException, Boolean> =
        dataSource.isEthernetSupported()

    override suspend fun fetchNetworkStatus(): DataResult<AppException, Availability> =
        when (val result = dataSource.getMacAddressAvailability()) {
            is DataResult.Failure -> DataResult.failure(result.error)
            is DataResult.Success -> DataResult.success(result.value)
        }

    override suspend fun fetchAvailableNetworks(): DataResult<AppException, List<UplinkType>> =
        dataSource.getNetworkInterfaces()

    override suspend fun fetchConnectionInfo(): DataResult<AppException, Availability> =
        when (val mac = dataSource.getNetworkProxyAvailability()) {
            is DataResult.Failure -> DataResult.failure(mac.error)
            is DataResult.Success -> DataResult.success(mac.value)
        }

    /**
     * This returns no settings: it calls dataSource.enableWifi and yields only success or failure.
     */
    override suspend fun fetchProxySettings(): DataResult<AppException, Unit> =
        dataSource.enableWifi()

    override suspend fun fetchProxyConfig(): DataResult<AppException, HttpProxyConfig> =
        dataSource.getProxyConfig()

    override suspend fun fetchWifiConfig(): DataResult<AppException, NetworkStatus?> =
        dataSource.getWifiNetworkStatus()

    override suspend fun disconnectWifi(): DataResult<AppException, Unit> =
        dataSource.disableWifi()

    override suspend fun connectToWifi(
        ssid: String, password: String,
    ): DataResult<AppException, Unit> =
        dataSource.setWifiNetwork(ssid, password)

    /**
     * The status comes from dataSource.getEthernetNetworkStatus.
     */
    override suspend fun fetchStaticWifiNetwork(): DataResult<AppException, NetworkStatus?> =
        dataSource.getEthernetNetworkStatus()
}
