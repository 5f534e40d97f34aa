/*
 * Asks the social auth client whether an email is registered and returns its result unchanged.
 */
package app.social.usecase

import app.error.ApiError
import app.result.OperationResult as PrivorioResult
import app.socialauth.SocialAuthClient

class CheckEmailUseCase(
    private val socialAuthRepository: SocialAuthClient,
) {
    suspend fun checkEmail(email: String): PrivorioResult<ApiError, Boolean> {
        return socialAuthRepository.isEmailRegistered(email)
    }
}
