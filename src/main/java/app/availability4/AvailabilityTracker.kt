/*
 * Reports availability problems to analytics as error traces. Each public track method reduces its
 * input to one description string, using AvailabilityDescriptionMapper for reason objects. It then
 * hands that string to sendEvent, which tracks a Trace.ErrorTrace named with
 * buildEventName("availability") and carrying buildErrorParams of the string.
 */
package app.availability4

import app.analytics2.AnalyticsMapper
import app.analytics2.ScreenAnalytics
import app.analytics.events2.CyraTra
import app.analytics.events2.Trace
import app.charger.model.Availability.ReadOnlyReason
import app.charger.model.Availability.UnavailabilityReason
import app.analytics.Analytics

open class AvailabilityTracker<T> constructor(
    mapper: AnalyticsMapper<T>,
    private val analytics: Analytics,
    private val availabilityDescriptionMapper: AvailabilityDescriptionMapper,
) : ScreenAnalytics<T>(analytics, mapper) {
    open fun trackAvailability(availability: UnavailabilityReason) {
        val description = availabilityDescriptionMapper.describeUnavailable(availability)
        sendEvent(description)
    }

    open fun trackReadOnly(availability: ReadOnlyReason) {
        val description = availabilityDescriptionMapper.describeReadOnly(availability)
        sendEvent(description)
    }

    /**
     * A null description is sent as an empty string, so an event is still tracked.
     */
    open fun trackDescription(description: String?) {
        sendEvent(description ?: "")
    }

    private fun sendEvent(errorMessage: String) {
        analytics.track(
            event = Trace.ErrorTrace(
                CyraTra(buildEventName("availability")),
                buildErrorParams(errorMessage),
            ),
        )
    }

    companion object
}
