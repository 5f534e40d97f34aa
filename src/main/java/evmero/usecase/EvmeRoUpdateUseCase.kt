/*
 * Saves the given configuration parameters through the repository and returns its result
 * unchanged.
 */
package evmero.usecase

import privorio.PrivorioEvmeRo as ChargerEcoSmart
import evmero.repository.EvmeRoRepository

class EvmeRoUpdateUseCase(
    private val repository: EvmeRoRepository
) {
    suspend fun updateEvmeRo(params: ChargerEcoSmart) = repository.saveConfig(params)
}
