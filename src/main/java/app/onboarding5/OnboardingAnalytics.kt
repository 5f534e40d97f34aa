/*
 * Reports onboarding progress to the injected Analytics, using a different Trace kind for each
 * step. The start is sent as a screen trace tagged with the onboarding type. A closed story is
 * sent as an action trace carrying the story index. Completion is sent as a plain event trace with
 * no properties. The event names are fixed companion constants.
 */
package app.onboarding5

import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace

class OnboardingAnalytics(
    private val analytics: Analytics
) {

    fun trackStoryClosed(index: Int) {
        val properties = hashMapOf(
            "current_story_index" to index
        )
        analytics.track(Trace.ActionTrace(storyClosedEvent, properties))
    }

    fun trackOnboardingFinished() {
        analytics.track(Trace.EventTrace(onboardingFinishedEvent))
    }

    fun trackOnboardingStarted(onboardingType: OnboardingType) {
        // The enum's string value is sent, not its name, so QUASAR_2_NA is reported as
        // "quasar2NA".
        val properties = hashMapOf(
            "onboarding_type" to onboardingType.value
        )
        analytics.track(Trace.ScreenTrace(onboardingScreenEvent, properties))
    }

    companion object {
        private val onboardingScreenEvent = Screen("quasar2_onboarding")
        private val storyClosedEvent = ChargerString("quasar2_onboarding_closed")
        private val onboardingFinishedEvent = ChargerLabel("quasar2_onboarding_finished")
    }
}
