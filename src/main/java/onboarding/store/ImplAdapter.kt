package onboarding.store

import app.navigation.OnboardingNavigator
import app.quasar2.Quasar2OnboardingNavigator

/**
 * Exposes a [Quasar2OnboardingNavigator] as an [OnboardingNavigator].
 */
object ImplAdapter {
    /**
     * Returns the same instance without wrapping it, so the input type must already implement
     * OnboardingNavigator.
     */
    fun adapt(impl: Quasar2OnboardingNavigator): app.navigation.OnboardingNavigator {
        return impl
    }
}
