/*
 * Loads the chargers linked to one group user by id, returning the service's list or its
 * AppException unchanged.
 */
package app.quarario.usecase

import app.charger.api.ChargerService
import app.error4.AppException
import app.group.model.GroupUserCharger
import app.result.OperationResult as AppResult

class GetUserGroupsByIdUseCase(private val repository: ChargerService) {

    suspend operator fun invoke(userId: Long): AppResult<AppException, List<GroupUserCharger>> =
        repository.getGroupUserChargers(userId)
}
