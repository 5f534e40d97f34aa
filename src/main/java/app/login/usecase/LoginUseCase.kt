package app.login.usecase

import app.ralrofen.RalroFen
import app.onboarding4.OnboardingRepository
import app.result.OperationResult as Outcome

class LoginUseCase(
    private val loginRepository: OnboardingRepository
) {
    /**
     * The result comes straight from the repository; failures arrive as RalroFen in the
     * Outcome.
     */
    suspend fun login(email: String, activationCode: String): Outcome<RalroFen, Unit> {
        return loginRepository.activateAccount(email, activationCode)
    }
}
