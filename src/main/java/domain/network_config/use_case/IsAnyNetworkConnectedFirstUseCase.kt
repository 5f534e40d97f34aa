/*
 * Reports whether the proxy, hotspot or ethernet is up, checking in that order and stopping at the
 * first true; a failed read counts as false.
 */
package domain.network_config.use_case

import app.charger.network.ChargerNetworkRepository
import app.result.valueOrDefault

internal class IsAnyNetworkConnectedFirstUseCase(
    private val repository: ChargerNetworkRepository
) {

    fun isAnyNetworkConnected(): Boolean {
        return repository.isProxyEnabled().valueOrDefault(false) ||
            repository.isHotspotEnabled().valueOrDefault(false) ||
            repository.isEthernetConnected().valueOrDefault(false)
    }
}
