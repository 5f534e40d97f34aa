package app.user

import app.charger.service.UserService
import app.error4.AppException as PrivorioException
import app.profile.ProfileDto
import app.result.OperationResult as PrivorioResult
import ui.errormapping.ApiErrorMapper as ZbErrorMapper

class UserProfileDataSource(
    private val userService: UserService,
    private val serviceCommonErrorMapper: ZbErrorMapper,
) {
    /**
     * Sets the user profile.
     *
     * @param profile The user profile data to be saved.
     * @return A [PrivorioResult] containing either:
     * - Success with [Unit]
     * - Failure with the mapped [PrivorioException]
     */
    suspend fun setUserProfile(profile: ProfileDto): PrivorioResult<PrivorioException, Unit> {
        // Only failures go through the mapper; success is rebuilt so the result carries
        // PrivorioException as its error type, with the Unit value kept.
        return when (val result = userService.updateProfile(profile)) {
            is PrivorioResult.Failure -> {
                // Map the service error to a PrivorioException
                PrivorioResult.failure(serviceCommonErrorMapper.mapApiError(result.error))
            }
            is PrivorioResult.Success -> PrivorioResult.success(result.value)
        }
    }
}
