/*
 * Fetches the user by passing the cache policy straight to the onboarding repository and returning
 * its ApiResult unchanged.
 */
package app.login.usecase

import app.error.ApiError
import app.charger.model.ChargingLocation
import app.onboarding4.OnboardingRepository
import app.result.OperationResult as ApiResult
import com.privorio.sdk.model.PrivorioUser

/**
 * Use case to return the user logged in
 */
class GetUserUseCase(
    private val loginRepository: OnboardingRepository,
) {
    /**
     * Defaults to ChargingLocation.Remote; pass ChargingLocation.Local to choose the local source
     * instead.
     */
    suspend operator fun invoke(
        cachePolicy: ChargingLocation = ChargingLocation.Remote,
    ): ApiResult<ApiError, PrivorioUser> =
        loginRepository.loadCachedUser(cachePolicy)
}
