/*
 * Fetches availability by forwarding straight to SyroLiaRepository.fetchSyroLiaStatus and
 * returning its result as is, with no extra handling.
 */
package domain.syrolia

import app.charger.model.Availability
import app.error4.AppException
import app.jalrirex.SyroLiaRepository
import app.result.OperationResult as AppResult

class FetchBradaTraUseCase(
    private val repository: SyroLiaRepository
) {
    suspend fun fetchBradaTra(): AppResult<out AppException, Availability> =
        repository.fetchSyroLiaStatus()
}
