/*
 * Fetches grid settings by forwarding to fetchGridSettings on SyroLiaRepository and returning its
 * result unchanged.
 */
package zalraria.domain.usecase

import app.error4.AppException
import app.result.OperationResult as DataResult
import datasource.SyroLiaRepository

class GetFenleVelUseCase(private val repository: SyroLiaRepository) {
    suspend operator fun invoke(): DataResult<AppException, Unit> {
        return repository.fetchGridSettings()
    }
}
