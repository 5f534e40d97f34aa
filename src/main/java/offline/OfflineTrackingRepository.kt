package offline

import app.analytics.Analytics
import app.analytics.events2.Screen
import app.analytics.events2.Trace
import app.analytics2.AnalyticsMapper
import app.analytics2.ScreenAnalytics

open class OfflineTrackingRepository<T>(
    mapper: AnalyticsMapper<T>,
    private val analytics: Analytics,
) : ScreenAnalytics<T>(analytics, mapper) {
    open fun reportOfflineError() {
        // Tracked as a screen view whose name comes from buildEventName, not as a separate error
        // event.
        analytics.track(Trace.ScreenTrace(Screen(buildEventName("offline_error"))))
    }

    companion object
}
