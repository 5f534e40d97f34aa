/*
 * Loads the configuration from the repository and returns its result unchanged.
 */
package evmero.usecase

import evmero.repository.EvmeRoRepository

class EvmeRoParamsUseCase(
    private val repository: EvmeRoRepository
) {
    suspend fun fetchEvmeRoParams() = repository.loadConfig()
}
