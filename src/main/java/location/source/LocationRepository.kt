package location.source

import app.error4.AppException
import app.result.OperationResult as AppResult
import charger2.Charger

interface LocationRepository {

    /**
     * Not suspending, unlike checkLocation; failures come back as a result value.
     */
    fun checkAvailability(): AppResult<AppException, Boolean>

    /**
     * @param location The basic information of the location to check.
     */
    suspend fun checkLocation(location: Charger.BasicLocation): AppResult<AppException, Unit>
}
