/*
 * Saves an HTTP proxy config and, only when that save succeeds, calls dismissBanner on the second
 * dependency and returns its result.
 */
package domain.network_config.use_case

import app.charger.network.ChargerNetworkRepository
import app.data.AlsaRiaApi
import app.error4.AppException as PrivorioException
import app.network3.HttpProxyConfig
import app.result.OperationResult as PrivorioResult

class SetHttpProxyConfigUseCase(
    private val networkRepository: ChargerNetworkRepository,
    private val rebootRepository: AlsaRiaApi
) {

    /**
     * On a failed save the error is rewrapped and dismissBanner is never called, so the caller
     * sees the save error rather than a banner error.
     */
    suspend operator fun invoke(proxyConfig: HttpProxyConfig): PrivorioResult<PrivorioException, Unit> =
        when (val result = networkRepository.updateProxyConfig(proxyConfig)) {
            is PrivorioResult.Failure -> PrivorioResult.failure(result.error)
            is PrivorioResult.Success -> rebootRepository.dismissBanner()
        }
}
