/*
 * Supplies onboarding slide lists by mapping each stage of the OnboardingSteps interface to one
 * fixed list property of the local step source, with no filtering or caching in between.
 */
package data.repository2

import app.login.OnboardingSteps as LocalOnboardingDataSource
import app.onboarding4.OnboardingSteps
import com.privorio.onboarding.presentation.OnboardingSlide

class OnboardingRepository(
    private val dataSource: LocalOnboardingDataSource
) : OnboardingSteps {

    override fun getWelcomeSteps(): List<OnboardingSlide> = dataSource.allSteps
    override fun getLoginSteps(): List<OnboardingSlide> = dataSource.basicSteps
    override fun getActivationSteps(): List<OnboardingSlide> = dataSource.standardSteps
    override fun getPaymentSteps(): List<OnboardingSlide> = dataSource.extendedSteps
    override fun getCompletionSteps(): List<OnboardingSlide> = dataSource.emptySteps
}
