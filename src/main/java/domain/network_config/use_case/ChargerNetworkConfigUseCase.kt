/*
 * Passes the repository's connection-info result straight through, either an AppException or an
 * Availability, with no mapping or retry.
 */
package domain.network_config.use_case

import app.charger.model.Availability
import app.charger.network.ChargerNetworkRepository
import app.error4.AppException
import app.result.OperationResult as AppResult

class ChargerNetworkConfigUseCase(
    private val chargerNetworkConfigRepository: ChargerNetworkRepository
) {

    suspend fun getChargerNetworkConfig(): AppResult<AppException, Availability> = chargerNetworkConfigRepository.fetchConnectionInfo()
}
