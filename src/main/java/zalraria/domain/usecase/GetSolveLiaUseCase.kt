/*
 * Fetches vehicle settings by forwarding to fetchVehicleSettings on SyroLiaRepository and
 * returning its result unchanged to the caller.
 */
package zalraria.domain.usecase

import app.error4.AppException
import app.result.OperationResult as DataResult
import datasource.SyroLiaRepository

class GetSolveLiaUseCase(private val repository: SyroLiaRepository) {
    suspend operator fun invoke(): DataResult<AppException, Unit> {
        return repository.fetchVehicleSettings()
    }
}
