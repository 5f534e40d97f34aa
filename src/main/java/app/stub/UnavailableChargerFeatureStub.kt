/*
 * Implements ChargerFeatureGateway for chargers lacking these features: each of its eleven methods
 * returns the same SdkInternalDomainError.ChargerFeatureNotAvailable failure immediately, ignores
 * its arguments, and makes no suspending call or device access. Callers therefore see one error
 * whichever operation they try, and can test for that single error instead of handling per-call
 * cases.
 */
package app.stub

import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import privorio.ProxyConfig
import privorio.PrivorioNetworkStatus as NetworkStatus
import privorio.PrivorioIpConfig
import privorio.PrivorioMacAddresses
import privorio.PrivorioWifiNetwork

/**
 * Holds no state; every call gives the same result regardless of earlier calls.
 */
class UnavailableChargerFeatureStub : ChargerFeatureGateway {
    override suspend fun fetchFeatureFlagA(): PrivorioResult<SdkInternalError, Boolean>
        = SdkInternalDomainError.ChargerFeatureNotAvailable.toFailure()
    override suspend fun fetchFeatureFlagB(): PrivorioResult<SdkInternalError, ProxyConfig>
        = SdkInternalDomainError.ChargerFeatureNotAvailable.toFailure()
    override suspend fun fetchNetworkStatus(type: PrivorioIpConfig.InterfaceType): PrivorioResult<SdkInternalError, PrivorioIpConfig.IpMode>
        = SdkInternalDomainError.ChargerFeatureNotAvailable.toFailure()
    /**
     * Nothing from networkType or ipConfig is applied; the failure comes back for any input.
     */
    override suspend fun applyIpConfig(networkType: PrivorioIpConfig.InterfaceType, ipConfig: PrivorioIpConfig): PrivorioResult<SdkInternalError, Unit>
        = SdkInternalDomainError.ChargerFeatureNotAvailable.toFailure()
    /**
     * proxyConfig is ignored as well, so no proxy setting changes.
     */
    override suspend fun applyProxyConfig(proxyConfig: ProxyConfig): PrivorioResult<SdkInternalError, Unit>
        = SdkInternalDomainError.ChargerFeatureNotAvailable.toFailure()
    override suspend fun isFeatureEnabledF(): PrivorioResult<SdkInternalError, Boolean>
        = SdkInternalDomainError.ChargerFeatureNotAvailable.toFailure()
    override suspend fun fetchDeviceInfo(): PrivorioResult<SdkInternalError, PrivorioMacAddresses>
        = SdkInternalDomainError.ChargerFeatureNotAvailable.toFailure()
    override suspend fun fetchNetworkList(): PrivorioResult<SdkInternalError, List<PrivorioWifiNetwork>>
        = SdkInternalDomainError.ChargerFeatureNotAvailable.toFailure()
    /**
     * ssid and pwd are never read or sent; neither true nor false is ever returned, only the
     * failure.
     */
    override suspend fun connectWifi(ssid: String, pwd: String): PrivorioResult<SdkInternalError, Boolean>
        = SdkInternalDomainError.ChargerFeatureNotAvailable.toFailure()
    override suspend fun isFeatureEnabledY(): PrivorioResult<SdkInternalError, Boolean>
        = SdkInternalDomainError.ChargerFeatureNotAvailable.toFailure()
    /**
     * Returns the failure rather than an empty list, so callers cannot mistake it for no networks
     * found.
     */
    override suspend fun fetchWifiList(): PrivorioResult<SdkInternalError, List<NetworkStatus>>
        = SdkInternalDomainError.ChargerFeatureNotAvailable.toFailure()
}
