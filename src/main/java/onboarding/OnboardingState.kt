package onboarding

import com.privorio.onboarding.presentation.OnboardingSlide

/**
 * The screen shows onboarding only in ShowOnBoarding, which carries the slides to display.
 */
internal sealed class OnboardingState {
    object Hidden : OnboardingState()

    data class ShowOnBoarding(val onboardingSlides: List<OnboardingSlide>) : OnboardingState()

}
