package app.evritix

import app.telridex.TariffRepository
import app.result.valueOrDefault

/**
 * Use case for checking if power sharing is enabled.
 */
class IsBravaLorEnabled(
    private val bravaLorRepository: TariffRepository,
) {
    /**
     * A failed isTouEnabled result becomes false, so an error looks the same as disabled.
     */
    fun execute(): Boolean = bravaLorRepository.isTouEnabled().valueOrDefault(false)
}
