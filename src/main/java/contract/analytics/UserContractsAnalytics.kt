/*
 * Records one screen view of the user contracts list through the injected Analytics. Unlike
 * ContractAnalytics, it builds the ScreenTrace with no attribute map.
 */
package contract.analytics

import app.analytics.Analytics
import app.analytics.events2.Screen
import app.analytics.events2.Trace.ScreenTrace

class UserContractsAnalytics(val analytics: Analytics) {
    fun trackUserContractsViewed() {
        analytics.track(
            ScreenTrace(UserContractsViewedEvent)
        )
    }

    private companion object UserContractsEvents {
        private object UserContractsViewedEvent : Screen("user-contracts")
    }
}
