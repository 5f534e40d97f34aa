/*
 * Passes the current and new password unchanged to the repository and returns its result: an
 * ApiError, or a Boolean.
 */
package changepassword.domain

import app.error.ApiError
import app.result.OperationResult as PrivorioResult
import changepassword.repository.ChangePasswordRepository

class ChangePasswordUseCase(private val changePasswordRepository: ChangePasswordRepository) {
    suspend fun changePassword(
        currentPassword: String,
        newPassword: String
    ): PrivorioResult<ApiError, Boolean> = changePasswordRepository.changePassword(currentPassword, newPassword)
}
