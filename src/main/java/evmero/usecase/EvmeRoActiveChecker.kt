/*
 * Reads the repository's socket lock result as a Boolean, falling back to false.
 */
package evmero.usecase

import app.result.valueOrDefault
import evmero.repository.EvmeRoRepository

class EvmeRoActiveChecker(
    private val evmeRoRepository: EvmeRoRepository
) {
    fun isEvmeRoActive() = evmeRoRepository.observeSocketLock().valueOrDefault(false)
}
