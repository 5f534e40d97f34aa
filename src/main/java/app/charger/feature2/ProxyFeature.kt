package app.charger.feature2

import app.errors3.CheckError
import app.errors3.ValidationError
import app.result.OperationResult as SdkResult
import privorio.Availability2 as Availability
import privorio.ProxyConfig

/**
 * Public API for charger proxy.
 */
public interface ProxyFeature {

    /**
     * Sets the proxy configuration.
     *
     * @param proxyConfig the proxy configuration.
     */
    public suspend fun setProxyConfig(proxyConfig: ProxyConfig): SdkResult<ValidationError, Unit>


    /**
     * The availability of the proxy configuration.
     */
    public suspend fun getProxyHealth(): SdkResult<CheckError, Availability>

    /**
     * Gets the current proxy configuration.
     */
    public suspend fun getProxyConfig(): SdkResult<ValidationError, ProxyConfig>
}
