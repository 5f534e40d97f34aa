package app.quabero.sollevan

import app.api.ApiError
import app.charger.regulation.RegulationRepository
import app.result.DataResult

class SetDynamicGridEnabledUseCase(
    private val repository: RegulationRepository,
) {
    /**
     * Returns the repository result as is, keeping ApiError unmapped.
     */
    suspend operator fun invoke(enabled: Boolean): DataResult<ApiError, Unit> {
        return repository.setEnabled(enabled)
    }
}
