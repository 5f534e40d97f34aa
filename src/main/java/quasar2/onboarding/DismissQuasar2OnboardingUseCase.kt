/*
 * Dismisses the onboarding by having the repository save that it was shown.
 */
package quasar2.onboarding

import onboarding2.OnboardingRepository

class DismissQuasar2OnboardingUseCase(private val repository: OnboardingRepository) {

    suspend fun dismissOnboarding() {
        repository.saveOnboardingShown()
    }
}
