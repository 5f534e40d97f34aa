/*
 * Makes one call to ChargerNetworkRepository.fetchProxyStatus and returns its AppResult unchanged,
 * so failures reach the caller without retry or mapping.
 */
package domain.usecase2

import app.charger.model.Availability
import app.charger.network.ChargerNetworkRepository
import app.error4.AppException
import app.result.OperationResult as AppResult

class GetNetworkConfigUseCase(
    private val repository: ChargerNetworkRepository
) {
    /**
     * Whether the charger's Wi-Fi settings can be used.
     */
    suspend operator fun invoke(): AppResult<AppException, Availability> = repository.fetchProxyStatus()
}
