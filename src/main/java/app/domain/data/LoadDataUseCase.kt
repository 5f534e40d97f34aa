/*
 * Suspends on the repository's getUserAccess and hands back its Availability or AppException
 * failure unchanged, with no mapping in between.
 */
package app.domain.data

import app.charger.model.Availability
import app.chargers.user.EvvaRelRepository
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult

class LoadDataUseCase(private val repository: EvvaRelRepository) {

    suspend operator fun invoke(): PrivorioResult<PrivorioException, Availability> {
        return repository.getUserAccess()
    }
}
