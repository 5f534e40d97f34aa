/*
 * Forwards a token, the new password and its confirmation unchanged to the onboarding repository's
 * reset call; as an invoke operator, the use case is called like a function.
 */
package changepassword.domain

import app.error.ApiError
import app.result.OperationResult as PrivorioResult
import app.onboarding4.OnboardingRepository

class ResetPasswordUseCase(
    private val loginRepository: OnboardingRepository,
) {
    suspend operator fun invoke(
        userToken: String,
        newPassword: String,
        confirmPassword: String
    ): PrivorioResult<ApiError, Unit> {
        return loginRepository.resetPassword(userToken, newPassword, confirmPassword)
    }
}
