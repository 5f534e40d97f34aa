/*
 * Binds AutomaticUpdatesAnalytics to the given analytics with the fixed label "onboarding".
 */
package automatic_updates2

import app.autoupdates.AutomaticUpdatesAnalytics
import app.analytics.Analytics

class OnboardingTracker(analytics: Analytics) :
    AutomaticUpdatesAnalytics(analytics, "onboarding")
