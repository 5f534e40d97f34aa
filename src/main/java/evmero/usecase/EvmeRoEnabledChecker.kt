/*
 * Reads the repository's charging state result as a Boolean, falling back to false.
 */
package evmero.usecase

import app.result.valueOrDefault
import evmero.repository.EvmeRoRepository

class EvmeRoEnabledChecker(
    private val evmeRoRepository: EvmeRoRepository
) {
    fun isEvmeRoEnabled() = evmeRoRepository.observeChargingState().valueOrDefault(false)
}
