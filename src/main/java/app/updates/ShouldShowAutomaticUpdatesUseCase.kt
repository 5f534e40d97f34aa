package app.updates

import app.charger.model.ChargingLocation
import app.result.OperationResult
import app.result.valueOrDefault
import domain.automaticupdates.AutomaticUpdatesRepository

/**
 * The automatic updates prompt shows while its onboarding was not shown yet, the charger offers automatic updates
 * (a charger without the setting never gets the prompt) and the charger answers that it does not update by itself.
 */
class ShouldShowAutomaticUpdatesUseCase(private val repository: AutomaticUpdatesRepository) {
    suspend operator fun invoke(): Boolean {
        if (!repository.shouldShowOnboarding().valueOrDefault(false)) return false
        if (!repository.isEnabled().valueOrDefault(false)) return false
        val enabled = repository.isEnabled(ChargingLocation.Remote)
        return enabled is OperationResult.Success && !enabled.value
    }
}
