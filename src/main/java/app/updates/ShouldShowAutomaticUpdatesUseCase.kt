package app.updates

import app.result.OperationResult
import app.result.valueOrDefault
import domain.automaticupdates.AutomaticUpdatesRepository

/**
 * The automatic updates prompt shows while its onboarding was not shown yet and the charger answers
 * that it does not update by itself (a charger without the setting never gets the prompt).
 */
class ShouldShowAutomaticUpdatesUseCase(private val repository: AutomaticUpdatesRepository) {
    suspend operator fun invoke(): Boolean {
        if (!repository.shouldShowOnboarding().valueOrDefault(false)) return false
        val enabled = repository.isEnabled()
        return enabled is OperationResult.Success && !enabled.value
    }
}
