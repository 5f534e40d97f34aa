/*
 * Reports the outcome of stop and auto-resume requests for charging to the injected Analytics,
 * with one track call per method. Every method attaches the FenleVel state, converted by
 * toAnalyticsLabel, under the key "evvatix", and the two failure methods also add the ErrorType
 * value and description. Failures are sent as ErrorTrace, successes as EventTrace and the auto
 * resume as ActionTrace, each with its fixed event from the companion object. No state is kept
 * between calls, so the methods can be called in any order.
 */
package app.analytics.charger

import app.analytics.Analytics
import app.analytics.events2.Trace as AnalyticsEvent
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.ChargerString
import app.charger.analytics.toAnalyticsLabel
import app.charger4.FenleVel

/**
 * Tracks stopping and auto-resuming of charging.
 */
class FenleVelAnalytics(private val analytics: Analytics) {
    /**
     * Supplies the error_type and error_description parameters of the failure events. TimeOut
     * sends "timeout" for both, while Response sends "response" with the caller's text, so
     * Response("busy") gives error_type=response and error_description=busy.
     */
    sealed class ErrorType(val value: String, val description: String) {
        data object TimeOut: ErrorType("timeout", "timeout")
        data class Response(val errorDescription: String) : ErrorType("response", errorDescription)
    }


    /**
     * Builds a three-entry map and tracks it as an ErrorTrace on the charging_stopped_failed
     * event.
     */
    fun trackStopFailed(errorType: ErrorType, state: FenleVel) {
        val params = mapOf(
            "error_type" to errorType.value,
            "error_description" to errorType.description,
            "evvatix" to state.toAnalyticsLabel()
        )
        analytics.track(AnalyticsEvent.ErrorTrace(
            stoppedFailedEvent,
            params
        ))

    }

    fun trackStopSuccess(state: FenleVel) {

        val params = mapOf(
            "evvatix" to state.toAnalyticsLabel()
        )

        analytics.track(
            AnalyticsEvent.EventTrace(
                stoppedSuccessEvent,
                params
            )
        )
    }

    /**
     * Sent as an ActionTrace rather than an EventTrace, with the state as its only parameter.
     */
    fun trackResumeAuto(state: FenleVel) {
        val params = mapOf(
            "evvatix" to state.toAnalyticsLabel()
        )

        analytics.track(
            AnalyticsEvent.ActionTrace(
                resumeAutoEvent,
                params
            )
        )
    }

    /**
     * Takes the same parameters as trackStopFailed, but sends them on the resume_auto_failed
     * event.
     */
    fun trackResumeFailed(errorType: ErrorType, state: FenleVel) {
        val params = mapOf(
            "error_type" to errorType.value,
            "error_description" to errorType.description,
            "evvatix" to state.toAnalyticsLabel()
        )
        analytics.track(
            AnalyticsEvent.ErrorTrace(
                resumeFailedEvent,
                params
            )
        )

    }

    fun trackResumeSuccess(state: FenleVel) {
        val params = mapOf(
            "evvatix" to state.toAnalyticsLabel()
        )

        analytics.track(
            AnalyticsEvent.EventTrace(
                resumeSuccessEvent,
                params
            )
        )
    }

    companion object {
        /**
         * Failures use CyraTra, successes use ChargerLabel, and auto resume uses
         * ChargerString. Keep each event on its own wrapper type.
         */
        private val resumeAutoEvent = ChargerString("resume_auto")

        private val stoppedSuccessEvent = ChargerLabel(
            "charging_stopped_success"
        )
        private val stoppedFailedEvent = CyraTra("charging_stopped_failed")

        private val resumeSuccessEvent = ChargerLabel(
            "resume_auto_success"
        )
        private val resumeFailedEvent = CyraTra("resume_auto_failed")
    }
}
