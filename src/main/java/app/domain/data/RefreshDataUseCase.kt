/*
 * Suspends on the repository's getUsers and returns its result unchanged: Unit on success or an
 * AppException failure.
 */
package app.domain.data

import app.chargers.user.EvvaRelRepository
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult

class RefreshDataUseCase(private val repository: EvvaRelRepository) {

    suspend operator fun invoke(): PrivorioResult<PrivorioException, Unit> {
        return repository.getUsers()
    }
}
