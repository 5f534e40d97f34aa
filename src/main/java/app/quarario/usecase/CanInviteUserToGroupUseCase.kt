/*
 * Decides whether an email may be invited by looking up its invitation status; only an address
 * that has not been invited yields true, and lookup failures come back as failures with the same
 * error.
 */
package app.quarario.usecase

import app.charger.api.ChargerService
import app.error4.AppException
import app.group.model.GroupInvitationStatus
import app.result.OperationResult as AppResult

class CanInviteUserToGroupUseCase(private val repository: ChargerService) {

    suspend operator fun invoke(email: String): AppResult<AppException, Boolean> {
        return when (val result = repository.getInvitationState(email)) {
            is AppResult.Success -> AppResult.success(
                when (result.value) {
                    // Users who are already invited or have joined cannot be invited again.
                    GroupInvitationStatus.PENDING, GroupInvitationStatus.ACCEPTED -> false
                    GroupInvitationStatus.NOT_INVITED -> true
                }
            )
            is AppResult.Failure -> AppResult.failure(result.error)
        }
    }
}
