package zalraria.domain.usecase

import app.error4.AppException
import app.result.OperationResult as DataResult
import datasource.SyroLiaRepository

class StartChargingUseCase(private val repository: SyroLiaRepository) {
    /**
     * Success carries Unit; only whether the start request worked is reported.
     */
    suspend operator fun invoke(): DataResult<AppException, Unit> {
        return repository.fetchGridSettings()
    }
}
