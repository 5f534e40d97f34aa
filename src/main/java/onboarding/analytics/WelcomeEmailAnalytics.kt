/*
 * Sends the welcome-email screen's analytics events, one screen view and two button taps. Each is
 * wrapped in the matching Trace type and passed to Analytics.
 */
package onboarding.analytics

import app.analytics.Analytics
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace

class WelcomeEmailAnalytics(
    private val analytics: Analytics
) {
    fun trackContinueTap() {
        analytics.track(Trace.ActionTrace(welcomeEmailContinueTap))
    }

    fun trackWelcomeViewed() {
        analytics.track(Trace.ScreenTrace(welcomeEmailView))
    }

    fun trackSkipTap() {
        analytics.track(Trace.ActionTrace(welcomeEmailSkipTap))
    }

    /**
     * The event names are constants built once and shared by all instances.
     */
    companion object {
        private val welcomeEmailView = Screen("welcome_email")
        private val welcomeEmailSkipTap = ChargerString("welcome_email_skip_tap")
        private val welcomeEmailContinueTap = ChargerString("welcome_email_continue_tap")
    }
}
