/*
 * Reports which uplink type the charger is using. It fetches the saved networks from the
 * repository and returns the type of the first entry that has an IP and is CONNECTED. A failed
 * fetch and a list with no matching entry both give null, so callers can't tell them apart.
 */
package domain.network_config.use_case

import app.charger.network.ChargerNetworkRepository
import app.network3.NetworkStatus
import app.network3.ConnectionState
import app.network3.UplinkType
import app.result.OperationResult as AppResult

class AvailableNetworkSourceUseCase(private val repository: ChargerNetworkRepository) {

    private fun noNetworkSource(): Nothing? {
        return null
    }

    private fun findConnectedNetwork(networkStatusList: List<NetworkStatus>): UplinkType? {
        // List order decides: if two entries qualify, the earlier one's type is returned.
        return networkStatusList.firstOrNull { it.ip != null && it.state == ConnectionState.CONNECTED }?.type
    }

    suspend fun getAvailableNetworkSource(): UplinkType? {

        return when (val result = repository.fetchSavedNetworks()) {
            is AppResult.Failure -> noNetworkSource()
            is AppResult.Success -> {
                val networkStatusList = result.value
                findConnectedNetwork(networkStatusList)
            }
        }
    }
}
