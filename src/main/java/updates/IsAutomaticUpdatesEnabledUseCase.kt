/*
 * Reads the automatic updates setting from the repository, for the given ChargingLocation.
 */
package updates

import app.charger.model.ChargingLocation
import domain.automaticupdates.AutomaticUpdatesRepository

/**
 * Its only collaborator is the repository; it keeps no state.
 */
class IsAutomaticUpdatesEnabledUseCase(private val repository: AutomaticUpdatesRepository) {
    /**
     * Passes cachePolicy on to isEnabled and returns whatever result the repository gives.
     */
    suspend fun execute(cachePolicy: ChargingLocation) = repository.isEnabled(cachePolicy)
}
