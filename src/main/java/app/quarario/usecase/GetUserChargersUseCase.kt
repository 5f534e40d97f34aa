/*
 * Assigns the given charger ids to the group user through setGroupUserChargers, returning Unit or
 * the service's AppException.
 */
package app.quarario.usecase

import app.charger.api.ChargerService
import app.error4.AppException
import app.result.OperationResult as AppResult

class GetUserChargersUseCase(private val repository: ChargerService) {

    suspend operator fun invoke(userId : Long, chargerIds: List<Long>): AppResult<AppException, Unit>  =
        repository.setGroupUserChargers(userId, chargerIds)
}
