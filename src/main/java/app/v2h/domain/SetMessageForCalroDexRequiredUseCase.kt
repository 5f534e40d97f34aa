/*
 * Fetches the user profile, derives a key from it, and calls the repository's initialize with that
 * key, returning success once that call returns.
 */
package app.v2h.domain

import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import app.vehicle2.VehicleRepository
import user2.UserProfileApi

class SetMessageForCalroDexRequiredUseCase(
    private val evsaTraConfigRepository: VehicleRepository,
    private val userSettingRepository: UserProfileApi
) {

    suspend operator fun invoke(): PrivorioResult<PrivorioException, Unit> {
        // A profile failure becomes a generic error, and initialize is then never called.
        val user = when (val result = userSettingRepository.fetchUser()) {
            is PrivorioResult.Failure -> return PrivorioResult.failure(PrivorioException.GenericError("Error getting user"))
            is PrivorioResult.Success -> result.value
        }

        // Keyed by e-mail, falling back to the numeric user id
        val userId = user.email ?: user.id.toString()
        // Uses the same key that IsMessageForCalroDexRequiredUseCase checks.
        evsaTraConfigRepository.initialize(userId)
        return PrivorioResult.success(Unit)
    }
}
