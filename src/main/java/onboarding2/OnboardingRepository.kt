/*
 * Delegates both onboarding calls to the data source, which reads and saves the shown flag.
 */
package onboarding2

class OnboardingRepository(
    private val dataSource: Quasar2OnboardingDataSource,
) {
    suspend fun shouldShowOnboarding(): Boolean {
        return dataSource.shouldShowQuasar2Onboarding()
    }

    suspend fun saveOnboardingShown() {
        dataSource.saveQuasar2OnboardingShown()
    }
}
