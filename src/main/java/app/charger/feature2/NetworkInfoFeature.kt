package app.charger.feature2

import app.errors3.RequestError
import app.result.OperationResult as SdkResult
import privorio.PrivorioNetworkStatus as NetworkStatus

/**
 * Public API for charger network.
 */
public interface NetworkInfoFeature {

    /**
     * Retrieves the list of network connections of the charger.
     */
    public suspend fun getNetworkStatusList(): SdkResult<RequestError, List<NetworkStatus>>


    /**
     * Retrieves the network interface types that are available.
     */
    public suspend fun getNetworkInterfaces(): List<NetworkStatus.ConnectionType>

}
