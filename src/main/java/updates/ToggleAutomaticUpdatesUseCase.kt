/*
 * Writes the automatic updates setting through the repository.
 */
package updates

import domain.automaticupdates.AutomaticUpdatesRepository

/**
 * It keeps no state; each call is one repository write.
 */
class ToggleAutomaticUpdatesUseCase(private val repository: AutomaticUpdatesRepository) {
    /**
     * The repository's result is returned as it is.
     */
    suspend fun execute(enabled: Boolean) = repository.setEnabled(enabled)
}
