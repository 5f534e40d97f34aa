package onboarding

import com.privorio.onboarding.presentation.OnboardingSlide

/**
 * The screen shows onboarding only in ShowOnboarding, which carries the slides to display.
 */
sealed class OnboardingState {
    object Hidden : OnboardingState()

    data class ShowOnboarding(val slides: List<OnboardingSlide>) : OnboardingState()

}
