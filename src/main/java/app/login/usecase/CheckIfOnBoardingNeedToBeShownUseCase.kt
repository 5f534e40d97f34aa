/*
 * Chooses which onboarding steps to show at launch, combining completion status, the flavor's
 * isPrivorio flag and a session check, after recording the launch and app version; the first
 * matching case wins.
 */
package app.login.usecase

import app.flavor.FlavorConfiguration
import onboarding.OnboardingState
import app.onboarding4.OnboardingRepository
import app.onboarding4.OnboardingSteps

class CheckIfOnBoardingNeedToBeShownUseCase(
    private val loginRepository: OnboardingRepository,
    private val onBoardingRepository: OnboardingSteps,
    private val whiteLabelConfiguration: FlavorConfiguration
) {
    /**
     * Only a value equal to true counts; each call queries verifySession again.
     */
    private suspend fun userHasChargersLinked() = loginRepository.verifySession().getValueOrNull() == true

    suspend fun resolveDestination(currentAppVersion: Int): OnboardingState {
        // Flags are read before the updates below change repository state.
        val shouldShowWelcome = loginRepository.hasCompletedOnboarding() && !whiteLabelConfiguration.isPrivorio
        val shouldShowOnboarding = loginRepository.hasCompletedOnboarding() && whiteLabelConfiguration.isPrivorio

        // Both paths record the version; only this one resets the welcome flag.
        if (!loginRepository.hasCompletedOnboarding()) {
            loginRepository.onAppUpdated(currentAppVersion)
            loginRepository.setWelcomeShown(false)
        } else {
            loginRepository.onAppLaunched(false)
            loginRepository.onAppUpdated(currentAppVersion)
        }

        val completionSteps = onBoardingRepository.getCompletionSteps()

        return when {
            shouldShowOnboarding && userHasChargersLinked() -> OnboardingState.ShowOnboarding(onBoardingRepository.getPaymentSteps())
            shouldShowOnboarding && !userHasChargersLinked() -> OnboardingState.ShowOnboarding(onBoardingRepository.getWelcomeSteps())
            shouldShowWelcome && userHasChargersLinked() -> OnboardingState.ShowOnboarding(onBoardingRepository.getLoginSteps())
            shouldShowWelcome && !userHasChargersLinked() -> OnboardingState.ShowOnboarding(onBoardingRepository.getActivationSteps())
            // Only reached when onboarding is not completed, because otherwise one of the four
            // cases above always matches.
            !loginRepository.isWelcomeShown() && completionSteps.isNotEmpty() -> OnboardingState.ShowOnboarding(completionSteps)
            else -> OnboardingState.Hidden
        }
    }
}
