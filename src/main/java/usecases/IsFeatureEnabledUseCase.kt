/*
 * Turns the repository's availability check into a plain Boolean, with false as the default.
 */
package usecases

import app.sollevan.SolleVanRepository
import app.result.valueOrDefault

class IsFeatureEnabledUseCase(private val repository: SolleVanRepository) {
    fun isEnabled() = repository.checkAvailability().valueOrDefault(false)
}
