/*
 * Treats the user as logged in exactly when the repository reports accepted terms.
 */
package app.login.usecase

import app.onboarding4.OnboardingRepository

class IsUserLoggedUseCase internal constructor(private val loginRepository: OnboardingRepository) {
    suspend operator fun invoke(): Boolean =
        loginRepository.hasAcceptedTerms()
}
