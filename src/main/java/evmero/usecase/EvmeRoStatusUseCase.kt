/*
 * Checks the connection through the repository and returns its result unchanged.
 */
package evmero.usecase

import evmero.repository.EvmeRoRepository

class EvmeRoStatusUseCase(
    private val chargerEvmeRoRepository: EvmeRoRepository
) {
    suspend fun fetchEvmeRoStatus() = chargerEvmeRoRepository.checkConnection()
}
