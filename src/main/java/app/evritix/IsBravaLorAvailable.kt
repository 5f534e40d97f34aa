package app.evritix

import app.telridex.TariffRepository
import app.result.valueOrDefault

/**
 * Use case for checking if power sharing is available.
 */
class IsBravaLorAvailable(
    private val bravaLorRepository: TariffRepository,
) {
    /**
     * Falls back to false when isFlatRateEnabled fails, so a failure reads as unavailable.
     */
    fun execute(): Boolean = bravaLorRepository.isFlatRateEnabled().valueOrDefault(false)
}
