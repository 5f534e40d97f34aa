package app.analytics

import app.analytics.events2.AnalyticsTracker
import app.analytics.events2.ChargerAttribute
import app.analytics.events2.ChargerCommand
import app.analytics.events2.ChargerProperty
import app.analytics.events2.PushEventsCommand
import app.analytics.events2.ResetCommand
import app.analytics.events2.Trace
import app.analytics.events2.UserProperties
import app.analytics.events2.UserProperty
import events.AnalyticsEvent

/**
 * The app's analytics entry point: hands every call on to each tracker, in list order.
 */
class Analytics(private val trackers: List<AnalyticsTracker>) {

    fun track(event: Trace) = trackers.forEach { it.track(event) }

    fun trackEvent(event: Trace) = track(event)

    fun logEvent(event: Trace) = track(event)

    fun log(event: AnalyticsEvent.LogTrace) =
        track(Trace.LogTrace(event.message, event.logLevel, event.logSource, params = event.extraProperties))

    fun setProperties(properties: Map<String, Any>) = trackers.forEach { it.setSuperProperties(properties) }

    fun trackWithParams(params: Map<String, Any>) = setProperties(params)

    /** Parameters added to an event: none beyond the super properties the trackers keep. */
    fun commonParams(): Map<String, Any?> = emptyMap()

    /** Parameters of an error event: its description under "error_description". */
    fun errorParams(description: String): Map<String, Any?> = commonParams() + ("error_description" to description)

    fun setProperty(property: ChargerProperty) = setProperties(mapOf(property.key.value to property.value))

    /** A charger attribute is kept as a super property under its key. */
    fun track(attribute: ChargerAttribute) = setProperties(mapOf(attribute.key.value to attribute.value))

    fun setUser(properties: UserProperties) = trackers.forEach { it.setProperties(properties) }

    fun identifyUser(properties: UserProperties) = setUser(properties)

    fun setUserProfile(property: UserProperty) = setProperties(mapOf(property.key to property.value))

    fun clearParams(keys: List<String>) = keys.forEach { key -> trackers.forEach { it.untrack(key) } }

    /**
     * Clears the given super properties, so the next events go without them.
     */
    fun sendEvent(keys: List<String>) = clearParams(keys)

    fun sendCommand(command: ChargerCommand) = trackers.forEach { it.execute(command) }

    fun flush() = sendCommand(PushEventsCommand)

    fun reset() = sendCommand(ResetCommand)
}
