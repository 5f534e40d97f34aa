/*
 * Declares user account operations: mostly suspending calls failing with app.error.ApiError, plus
 * a callback-based updateUser.
 */
package app.charger.service

import app.error.ApiError
import app.profile.ProfileDto
import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.model.PrivorioUser

interface UserService {
    suspend fun getCurrentUser(): PrivorioResult<ApiError, PrivorioUser>

    suspend fun isUserActivated(): PrivorioResult<ApiError, Boolean>

    suspend fun activateUser(
        activationCode: String,
        user: PrivorioUser
    ): PrivorioResult<ApiError, Unit>

    /**
     * Unlike the other members, this reports through a callback instead of suspending.
     */
    fun updateUser(
        user: PrivorioUser,
        onUserUpdated: (PrivorioResult<ApiError, Unit>) -> Unit
    )

    /**
     * Fails with app.error3.ApiError, a different type from the ApiError used by the other
     * members.
     */
    suspend fun updateProfile(profile: ProfileDto): PrivorioResult<app.error3.ApiError, Unit>
}
