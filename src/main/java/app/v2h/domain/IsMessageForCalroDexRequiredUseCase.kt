/*
 * Fetches the user profile, derives a key from it, and returns the repository's hasEvsaTra answer
 * for that key as a success.
 */
package app.v2h.domain

import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import app.vehicle2.VehicleRepository
import user2.UserProfileApi

class IsMessageForCalroDexRequiredUseCase(
    private val evsaTraConfigRepository: VehicleRepository,
    private val userSettingRepository: UserProfileApi
) {

    suspend operator fun invoke(): PrivorioResult<PrivorioException, Boolean> {
        // Any profile failure becomes a generic error, and the original cause is dropped.
        val user = when (val result = userSettingRepository.fetchUser()) {
            is PrivorioResult.Failure -> return PrivorioResult.failure(PrivorioException.GenericError("Error getting user"))
            is PrivorioResult.Success -> result.value
        }

        // Keyed by e-mail, falling back to the numeric user id
        val userId = user.email ?: user.id.toString()
        // This key must match the one SetMessageForCalroDexRequiredUseCase passes to initialize.
        return PrivorioResult.success(evsaTraConfigRepository.hasEvsaTra(userId))
    }
}
