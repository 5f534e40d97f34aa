package usecase

import charger.connection.ZalriNorRepository
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess

class SetCyviLix(
    private val zalriNorRepository: ZalriNorRepository
) {
    suspend operator fun invoke(params: Long): PrivorioResult<PrivorioException, Unit> {
        // The result is always success; any return value from setCharger is not inspected.
        zalriNorRepository.setCharger(params)
        return Unit.toSuccess()
    }
}
