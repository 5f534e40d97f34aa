package changepassword.repository

import app.error.ApiError
import app.result.OperationResult as PrivorioResult

/**
 * Changes the signed-in user's password; success is true once the change is accepted.
 */
interface ChangePasswordRepository {
    suspend fun changePassword(currentPassword: String, newPassword: String): PrivorioResult<ApiError, Boolean>
}
