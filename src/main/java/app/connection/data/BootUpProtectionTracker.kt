/*
 * Reports each boot-up protection activation to analytics as ActivateProtectBootupEvent, with the
 * priority name in lower case under the "type" parameter.
 */
package app.connection.data

import app.analytics.Analytics
import app.analytics.events2.Trace
import app.protection.RequestPriority

class BootUpProtectionTracker(
    private val analytics: Analytics,
) {
    fun trackActivation(type: RequestPriority) {
        analytics.track(
            event = Trace.EventTrace(
                event = ActivateProtectBootupEvent,
                params = hashMapOf("type" to type.name.lowercase())
            )
        )
    }

    companion object
}
