/*
 * Returns true only when the repository's EvsaTra-allowed check succeeds with exactly true.
 * Failures count as false.
 */
package evsatra.usecase

import app.result.OperationResult as AppResult
import app.vehicle2.VehicleRepository

class IsFeatureEnabledUseCase(
    private val repository: VehicleRepository
) {
    operator fun invoke(): Boolean = when (val result = repository.isEvsaTraAllowed()) {
        is AppResult.Success -> result.value == true
        is AppResult.Failure -> false
    }
}
