/*
 * Declares suspending charger operations: Boolean reads, a ProxyConfig read and write, an IP mode
 * read and IpConfig write per interface type, a MAC address read, and Wi-Fi network listing and
 * joining.
 */
package app.stub

import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import privorio.ProxyConfig
import privorio.PrivorioNetworkStatus as NetworkStatus
import privorio.PrivorioIpConfig
import privorio.PrivorioMacAddresses
import privorio.PrivorioWifiNetwork

/**
 * Every operation reports failure as SdkInternalError in a PrivorioResult, so an implementation can
 * fail each call in the same way.
 */
interface ChargerFeatureGateway {
    suspend fun fetchFeatureFlagA(): PrivorioResult<SdkInternalError, Boolean>
    suspend fun fetchFeatureFlagB(): PrivorioResult<SdkInternalError, ProxyConfig>
    /**
     * Takes the interface type, so each interface's IP mode is queried separately.
     */
    suspend fun fetchNetworkStatus(type: PrivorioIpConfig.InterfaceType): PrivorioResult<SdkInternalError, PrivorioIpConfig.IpMode>
    /**
     * networkType selects which interface receives ipConfig.
     */
    suspend fun applyIpConfig(networkType: PrivorioIpConfig.InterfaceType, ipConfig: PrivorioIpConfig): PrivorioResult<SdkInternalError, Unit>
    suspend fun applyProxyConfig(proxyConfig: ProxyConfig): PrivorioResult<SdkInternalError, Unit>
    suspend fun isFeatureEnabledF(): PrivorioResult<SdkInternalError, Boolean>
    suspend fun fetchDeviceInfo(): PrivorioResult<SdkInternalError, PrivorioMacAddresses>
    suspend fun fetchNetworkList(): PrivorioResult<SdkInternalError, List<PrivorioWifiNetwork>>
    /**
     * Succeeds with a Boolean rather than Unit, so a completed call can still report false.
     */
    suspend fun connectWifi(ssid: String, pwd: String): PrivorioResult<SdkInternalError, Boolean>
    suspend fun isFeatureEnabledY(): PrivorioResult<SdkInternalError, Boolean>
    /**
     * Returns PrivorioNetworkStatus values under the NetworkStatus alias, unlike the
     * PrivorioWifiNetwork list from fetchNetworkList.
     */
    suspend fun fetchWifiList(): PrivorioResult<SdkInternalError, List<NetworkStatus>>
}
