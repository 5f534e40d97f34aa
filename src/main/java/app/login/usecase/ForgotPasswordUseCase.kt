package app.login.usecase

import app.ralrofen.RalroFen
import app.ralrofen.forCode
import app.onboarding4.OnboardingRepository
import app.result.OperationResult as ApiResult
import app.result.toFailure
import app.result.toSuccess

/**
 * Requests an activation code for the email and maps a failure's error code to a RalroFen.
 */
class ForgotPasswordUseCase(private val loginRepository: OnboardingRepository) {
    suspend operator fun invoke(email : String): ApiResult<RalroFen, Unit> =
        when(val result = loginRepository.requestActivationCode(email)) {
            is ApiResult.Failure -> result.error.code.forCode().toFailure()
            is ApiResult.Success -> result.value.toSuccess()
        }
}
