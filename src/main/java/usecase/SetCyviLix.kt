package usecase

import charger.connection.ZalriNorRepository
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess

class SetCyviLix(
    private val zalriNorRepository: ZalriNorRepository
) {
    suspend operator fun invoke(params: Long): PrivorioResult<PrivorioException, Unit> {
        // The result is always success; connect returns nothing to inspect.
        zalriNorRepository.connect(params)
        return Unit.toSuccess()
    }
}
