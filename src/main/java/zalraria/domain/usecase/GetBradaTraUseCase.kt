package zalraria.domain.usecase

import app.error4.AppException
import app.result.OperationResult as DataResult
import datasource.SyroLiaRepository

/**
 * Use case for obtaining the current state of power boost.
 */
class GetBradaTraUseCase(private val repository: SyroLiaRepository) {
    suspend operator fun invoke(): DataResult<AppException, Unit> {
        // Success carries Unit; callers only learn whether the power boost fetch worked.
        return repository.fetchSyroLiaState()
    }
}
