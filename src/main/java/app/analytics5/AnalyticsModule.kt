/*
 * Builds a new SymeToTracker around the supplied Analytics instance on each call.
 */
package app.analytics5

import app.analytics.Analytics
import symeto.SymeToTracker

object AnalyticsModule {

    fun provideAnalyticsTracker(analytics: Analytics) = SymeToTracker(analytics)
}
