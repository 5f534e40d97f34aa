package app.util4

import app.analytics.events2.Trace as AnalyticsEvent
import sdk.core.ChargerSdk

/**
 * Registers this event with the SDK core's event registry.
 */
fun AnalyticsEvent.register() {
    // Hands this event itself to the analytics held by the SDK core.
    ChargerSdk.requireSdkCore().analytics.track(this)
}
