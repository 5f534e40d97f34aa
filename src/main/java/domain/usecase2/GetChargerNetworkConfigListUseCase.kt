/*
 * Hands back ChargerNetworkRepository.fetchWifiNetworks' result as it is, failure included, with
 * no filtering, sorting or mapping of the list.
 */
package domain.usecase2

import app.charger.network.ChargerNetworkRepository
import app.error4.AppException
import app.result.OperationResult as AppResult
import features.wifi.model.WifiNetwork

class GetChargerNetworkConfigListUseCase(
    private val repository: ChargerNetworkRepository
) {
    /**
     * The Wi-Fi networks the charger sees.
     */
    suspend operator fun invoke(): AppResult<AppException, List<WifiNetwork>> = repository.fetchWifiNetworks()
}
