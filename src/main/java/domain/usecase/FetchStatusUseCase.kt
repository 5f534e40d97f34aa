/*
 * Fetches Availability through ChargerNetworkRepository.fetchWifiInfo and returns that result,
 * including any DomainException, without mapping.
 */
package domain.usecase

import app.charger.model.Availability
import app.charger.network.ChargerNetworkRepository
import app.error4.AppException as DomainException
import app.result.OperationResult as DomainResult

class FetchStatusUseCase(
    private val repository: ChargerNetworkRepository,
) {
    suspend fun execute(): DomainResult<DomainException, Availability> =
        repository.fetchWifiInfo()
}
