/*
 * Sends restart-charger analytics through the analytics instance it keeps alongside the base
 * AvailabilityTracker. Starts go out as action traces and successes as event traces, both carrying
 * the restart type and source.
 */
package restart

import app.analytics.Analytics
import app.availability4.AvailabilityDescriptionMapper
import app.availability4.AvailabilityTracker
import app.analytics.events2.ChargerLabel
import app.analytics.events2.ChargerString
import app.analytics.events2.Trace
import app.util5.noOp

class RestartChargerTracker(
    analytics: Analytics,
    trackMapper: RestartChargerTrackMapper,
    featureErrorDescriptionMapper: AvailabilityDescriptionMapper
) :
    AvailabilityTracker<Unit>(
        trackMapper,
        analytics,
        featureErrorDescriptionMapper
    ) {

    /**
     * A plain constructor parameter isn't visible in methods, so it's stored here.
     */
    private val analytics = analytics

    /**
     * Attach and detach hooks take no action.
     */
    fun onAttach(model: Unit) {
        noOp()
    }

    fun onDetach(model: Unit) {
        noOp()
    }

    /**
     * For example, a hard restart from NEW_SETTINGS yields restart_type=hard and
     * source=restart_settings.
     */
    private fun buildTrackingParams(isHardRestart: Boolean, source: RestartSource) = hashMapOf<String, Any>(
        "restart_type" to if (isHardRestart) "hard" else "soft",
        "source" to source.value
    )

    fun trackRestartStarted(isHardRestart: Boolean, source: RestartSource) {
        analytics.track(
            Trace.ActionTrace(RESTART_EVENT, buildTrackingParams(isHardRestart, source))
        )
    }

    fun trackRestartSuccess(isHardRestart: Boolean, source: RestartSource) {
        analytics.track(
            Trace.EventTrace(RESTART_SUCCESS_EVENT, buildTrackingParams(isHardRestart, source))
        )
    }

    /**
     * Start and success use different event wrapper types.
     */
    companion object {
        private val RESTART_EVENT = ChargerString("restart_charger")
        private val RESTART_SUCCESS_EVENT = ChargerLabel("restart_charger_success")
    }
}
