/*
 * Gives a single way to load the current user, as either a user or an ApiError.
 */
package app.user

import com.privorio.sdk.model.PrivorioUser
import app.error.ApiError
import app.result.OperationResult as PrivorioResult

interface UserDataSource {

    suspend fun getUser(): PrivorioResult<ApiError, PrivorioUser>
}
