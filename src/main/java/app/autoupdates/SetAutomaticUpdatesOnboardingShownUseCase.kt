/*
 * Use case that only forwards to the repository's setOnboardingShown; it is a suspend call, so
 * callers invoke it from a coroutine.
 */
package app.autoupdates

import domain.automaticupdates.AutomaticUpdatesRepository

class SetAutomaticUpdatesOnboardingShownUseCase(private val repository: AutomaticUpdatesRepository) {
    suspend operator fun invoke() = repository.setOnboardingShown()
}
