/*
 * Checks in the order proxy, ethernet, hotspot, and returns true as soon as one repository flag
 * reads true; a failed read counts as false.
 */
package domain.network_config.use_case

import app.charger.network.ChargerNetworkRepository
import app.result.valueOrDefault

class IsAnyNetworkConnectedUseCase(
    private val repository: ChargerNetworkRepository
) {

    fun isAnyNetworkConnected(): Boolean {
        return repository.isProxyEnabled().valueOrDefault(false) ||
            repository.isEthernetConnected().valueOrDefault(false) ||
            repository.isHotspotEnabled().valueOrDefault(false)
    }
}
