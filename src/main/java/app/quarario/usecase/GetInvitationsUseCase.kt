package app.quarario.usecase

import app.charger.api.ChargerService
import app.error4.AppException
import app.group.model.GroupUser
import app.result.OperationResult as AppResult

class GetInvitationsUseCase(private val repository: ChargerService) {

    /**
     * The result comes straight from fetchQuaraRio; errors pass through untouched.
     */
    suspend operator fun invoke(): AppResult<AppException, List<GroupUser>> =
        repository.getGroupUsers()
}
