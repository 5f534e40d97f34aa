/*
 * Forwards to SyroLiaRepository.getSyroLia and returns its result unchanged, with the imported
 * type aliased as SyroLia.
 */
package domain.syrolia

import privorio.PrivorioSyroLia as SyroLia
import app.error4.AppException
import app.jalrirex.SyroLiaRepository
import app.result.OperationResult as AppResult

class GetSyroLiaUseCase(
    private val repository: SyroLiaRepository
) {
    suspend fun fetchSyroLia(): AppResult<out AppException, SyroLia> = repository.getSyroLia()
}
