/*
 * Decides whether to show onboarding after an app update. Onboarding is hidden if no update is
 * required for the given version, the welcome was already shown, or there are no completion steps.
 * Otherwise it marks the welcome shown, records the version and returns the steps.
 */
package app.onboarding2

import app.onboarding4.OnboardingRepository
import app.onboarding4.OnboardingSteps
import onboarding.OnboardingState

class CheckOnboardingNeededUseCase(
    private val loginRepository: OnboardingRepository,
    private val onBoardingRepository: OnboardingSteps
) {
    suspend operator fun invoke(currentAppVersion: Int): OnboardingState {
        // Fetched before any check, so it runs even when an earlier condition hides onboarding.
        val completionsSteps = onBoardingRepository.getCompletionSteps()
        return when {
            !loginRepository.isUpdateRequired(currentAppVersion) -> OnboardingState.Hidden
            loginRepository.isWelcomeShown() -> OnboardingState.Hidden
            completionsSteps.isEmpty() -> OnboardingState.Hidden
            else -> {
                loginRepository.setWelcomeShown(true)
                loginRepository.onAppUpdated(currentAppVersion)
                OnboardingState.ShowOnboarding(completionsSteps)
            }
        }
    }
}
