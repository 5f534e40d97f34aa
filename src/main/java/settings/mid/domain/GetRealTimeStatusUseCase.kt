package settings.mid.domain

import app.charger.model.Availability
import app.quabero.data.QuabeRoDataSource
import app.error4.AppException
import app.result.OperationResult as AppResult

class GetRealTimeStatusUseCase(
    private val repository: QuabeRoDataSource
) {
    /**
     * The Availability comes from loadCaldeRio, and failures pass through unmapped.
     */
    suspend fun getRealTimeStatus(): AppResult<AppException, Availability> = repository.loadCaldeRio()
}
