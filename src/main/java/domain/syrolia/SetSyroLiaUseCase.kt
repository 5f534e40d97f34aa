/*
 * Writes the given SyroLia through SyroLiaRepository.setSyroLia and returns the repository's
 * result as is; no validation happens here.
 */
package domain.syrolia

import privorio.PrivorioSyroLia as SyroLia
import app.error4.AppException
import app.jalrirex.SyroLiaRepository
import app.result.OperationResult as AppResult

class SetSyroLiaUseCase(
    private val repository: SyroLiaRepository
) {
    suspend fun updateSyroLia(syroLia: SyroLia): AppResult<out AppException, Unit> =
        repository.setSyroLia(syroLia)
}
