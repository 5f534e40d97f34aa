/*
 * Reduces the repository's support check to a plain boolean and treats any failure as not
 * supported. It does not suspend.
 */
package evsatra.usecase

import app.result.OperationResult as AppResult
import app.vehicle2.VehicleRepository

class IsEvsaTraSupportedUseCase(
    private val evsaTraDataRepository: VehicleRepository
) {
    operator fun invoke(): Boolean = when (val result = evsaTraDataRepository.isEvsaTraSupported()) {
        is AppResult.Success -> result.value
        is AppResult.Failure -> false
    }
}
