/*
 * Returns the repository's proxy-configuration fetch unchanged, as an AppResult holding an
 * AppException or an HttpProxyConfig.
 */
package domain.network_config.use_case

import app.charger.network.ChargerNetworkRepository
import app.error4.AppException
import app.network3.HttpProxyConfig
import app.result.OperationResult as AppResult

class NetworkStatusUseCase(
    private val repository: ChargerNetworkRepository
) {

    suspend fun getNetworkStatus(): AppResult<AppException, HttpProxyConfig> = repository.fetchProxyConfig()
}
