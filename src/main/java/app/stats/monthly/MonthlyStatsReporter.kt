/*
 * Sends monthly statistics analytics through the injected Analytics instance. It covers event
 * traces for the data and no-connectivity states, error traces built from a RalroFen, and clear
 * and retry actions. The two payload builders share the keys grid, green, home_powering and
 * charging. They differ in the status value, and in that the no-connectivity state may have no
 * data.
 */
package app.stats.monthly

import analytics2.errorMetrics
import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.ChargerString
import app.analytics.events2.Trace
import app.ralrofen.RalroFen
import app.monthlystats.ui.MonthlyStatsState

internal class MonthlyStatsReporter(
    private val analytics: Analytics
) {
    companion object {
        /**
         * Success and no-internet traces share this event and are told apart only by the status
         * entry in their params.
         */
        private val statsEvent = ChargerLabel("monthly_stats")     // success / offline data
        private val errorEvent = CyraTra("monthly_stats")     // RalroFen
        private val retryEvent = ChargerString(value = "monthly_stats_retry")
        /**
         * The clear action uses the same base name as the other events, while retry has its own
         * suffix.
         */
        private val clearEvent = ChargerString("monthly_stats")
    }

    fun trackState(state: MonthlyStatsState.NoInternet) {
        analytics.track(
            Trace.EventTrace(
                event = statsEvent,
                params = buildStatePayload(state)
            )
        )
    }

    fun trackSuccess(state: MonthlyStatsState.WithData) {
        analytics.track(
            Trace.EventTrace(
                event = statsEvent,
                params = buildSuccessPayload(state)
            )
        )
    }

    fun trackError(error: RalroFen) {
        analytics.track(
            Trace.ErrorTrace(
                error = errorEvent,
                params = error.errorMetrics()
            )
        )
    }

    fun trackClear() {
        analytics.track(
            Trace.ActionTrace(
                action = clearEvent
            )
        )
    }

    fun trackRetry() {
        analytics.track(
            Trace.ActionTrace(
                action = retryEvent
            )
        )
    }

    private fun buildSuccessPayload(state: MonthlyStatsState.WithData): Map<String, Any?> {
        val payload = HashMap<String, Any?>()
        val stats = state.data

        payload["grid"] = stats.gridEnergy.amount
        // green and home_powering are left out of the map, not set to null, when those energies
        // are absent; grid and charging are set whenever data is present.
        stats.greenEnergy?.let { payload["green"] = it.amount }
        stats.homeEnergy?.let { payload["home_powering"] = it.amount }
        payload["charging"] = stats.carEnergy.amount

        payload["status"] = "success"
        return payload
    }

    private fun buildStatePayload(state: MonthlyStatsState.NoInternet): Map<String, Any?> {
        val payload = HashMap<String, Any?>()
        // With null data the payload holds only the status entry.
        state.data?.let {
            payload["grid"] = it.gridEnergy.amount
            it.greenEnergy?.let { green -> payload["green"] = green.amount }
            it.homeEnergy?.let { home -> payload["home_powering"] = home.amount }
            payload["charging"] = it.carEnergy.amount
        }

        payload["status"] = "no_connectivity"
        return payload
    }
}
