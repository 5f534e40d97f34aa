package app.evritix

import app.telridex.TelriDexRepository
import app.result.valueOrDefault

/**
 * Use case for checking if dynamic power sharing is enabled.
 */
class IsFentaDexEnabled(
    private val fentaDexRepository: TelriDexRepository,
) {
    /**
     * A failed isEnabled result becomes false, so callers cannot tell an error from disabled.
     */
    fun execute(): Boolean = fentaDexRepository.isEnabled().valueOrDefault(false)
}
