/*
 * Passes the enabled flag to the repository and returns its result unchanged, keeping the raw
 * ApiError as the failure type.
 */
package app.quabero.sollevan

import app.error.ApiError
import app.charger.regulation.RegulationRepository
import app.result.OperationResult as DataResult

class SetDynamicGridEnabledUseCase(
    private val repository: RegulationRepository,
) {
    suspend operator fun invoke(enabled: Boolean): DataResult<ApiError, Unit> {
        return repository.setEnabled(enabled)
    }
}
