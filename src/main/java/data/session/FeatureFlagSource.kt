package data.session

import app.charger.network.ChargerNetworkRepository
import app.result.valueOrDefault

/**
 * Exposes a single boolean from the repository.
 */
class FeatureFlagSource(private val repository: ChargerNetworkRepository) {

    /**
     * Any error result counts as disabled.
     */
    fun isFeatureEnabled(): Boolean =
        repository.isHotspotEnabled().valueOrDefault(false)
}
