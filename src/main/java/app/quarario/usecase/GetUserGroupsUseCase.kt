package app.quarario.usecase

import app.charger.api.ChargerService
import app.error4.AppException
import app.group.model.GroupUserCharger
import app.result.OperationResult as AppResult

class GetUserGroupsUseCase(private val repository: ChargerService) {

    /**
     * Delegates to getGroupChargers; it takes no user id, so nothing is filtered here.
     */
    suspend operator fun invoke(): AppResult<AppException, List<GroupUserCharger>> =
        repository.getGroupChargers()
}
