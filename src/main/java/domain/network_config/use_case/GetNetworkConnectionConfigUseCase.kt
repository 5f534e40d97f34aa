/*
 * Builds a NetworkConfigModel for one uplink by chaining three repository reads: the interface
 * status, then the IP mode for that interface type, then the HTTP proxy config. Each read runs
 * only after the one before it succeeded. The first Failure is returned as it is, and the later
 * reads are skipped. The status and IP mode are passed down the chain as arguments, so no state is
 * kept between calls.
 */
package domain.network_config.use_case

import app.charger.network.ChargerNetworkRepository
import app.error4.AppException as PrivorioException
import app.network3.HttpProxyConfig
import app.network3.IpConfig
import app.network3.IpConfig.IpMode
import app.network3.NetworkConfigModel
import app.network3.NetworkStatus
import app.network3.UplinkType
import app.result.OperationResult as PrivorioResult

class GetNetworkConnectionConfigUseCase(private val repository: ChargerNetworkRepository) {

    /**
     * A null status or a null text field becomes an empty string, so the address, mask, router,
     * DNS and proxy host fields never hold null; the proxy mode and port are taken as they are.
     */
    private fun buildConnectionConfig(
        networkStatus: NetworkStatus?,
        ipMode: IpMode,
        proxyConfig: HttpProxyConfig,
    ) = NetworkConfigModel(
        ipMode = ipMode,
        ipAddress = networkStatus?.ip ?: "",
        ipSubMask = networkStatus?.netmask ?: "",
        ipRouter = networkStatus?.gateway ?: "",
        dns1 = networkStatus?.dns1 ?: "",
        dns2 = networkStatus?.dns2 ?: "",
        proxyMode = proxyConfig.mode,
        proxyHost = proxyConfig.hostname ?: "",
        proxyPort = proxyConfig.port
    )

    /**
     * Last link of the chain: a proxy Failure discards the status and IP mode already read.
     */
    private suspend fun getProxy(
        connectionNetworkStatus: NetworkStatus?,
        ipMode: IpMode
    ): PrivorioResult<PrivorioException, NetworkConfigModel> =
        when (val netProxy = repository.fetchProxyConfig()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(netProxy.error)
            is PrivorioResult.Success ->
                PrivorioResult.success(buildConnectionConfig(connectionNetworkStatus, ipMode, netProxy.value))
        }

    /**
     * Middle link: the IP mode fetched for the given interface type is handed on, with the status,
     * to getProxy.
     */
    private suspend fun getIpMode(
        type: IpConfig.NetworkInterfaceType,
        connectionNetworkStatus: NetworkStatus?
    ): PrivorioResult<PrivorioException, NetworkConfigModel> =
        when (val ipMode = repository.fetchIpConfigByType(type)) {
            is PrivorioResult.Failure -> PrivorioResult.failure(ipMode.error)
            is PrivorioResult.Success -> getProxy(connectionNetworkStatus, ipMode.value)
        }

    private suspend fun getWifiNetworkStatus(): PrivorioResult<PrivorioException, NetworkConfigModel> =
        when (val connectionStatus = repository.fetchWifiConfig()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(connectionStatus.error)
            is PrivorioResult.Success -> getIpMode(IpConfig.NetworkInterfaceType.WIFI, connectionStatus.value)
        }

    /**
     * On the ethernet path the status comes from fetchStaticWifiNetwork, and the ETHERNET
     * interface type is used for the IP-mode lookup.
     */
    private suspend fun getEthernetNetworkStatus(): PrivorioResult<PrivorioException, NetworkConfigModel> =
        when (val ethernetStatus = repository.fetchStaticWifiNetwork()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(ethernetStatus.error)
            is PrivorioResult.Success -> getIpMode(IpConfig.NetworkInterfaceType.ETHERNET, ethernetStatus.value)
        }

    // Every uplink other than ethernet is read from the Wi-Fi status.
    suspend operator fun invoke(params: Params): PrivorioResult<PrivorioException, NetworkConfigModel> =
        when (params.connectionType) {
            UplinkType.ETHERNET -> getEthernetNetworkStatus()
            else -> getWifiNetworkStatus()
        }

    data class Params(
        val connectionType: UplinkType
    )
}
