/*
 * Reports schedule analytics through the injected Analytics by wrapping fixed event names in
 * action, event or error traces. Each public method sends exactly one trace. Only
 * trackChargerSchedule reads the ChargerProvider, to attach the current charger id. Only
 * trackUpcomingSchedule builds params from the schedule mode and type. Event objects are created
 * once per tracker and reused on every call.
 */
package app.schedule3

import app.analytics.Analytics
import app.charger13.ChargerProvider
import app.error4.AppException as PrivorioException
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.ChargerString
import app.analytics.events2.Trace
import analytics2.exceptionMetrics
import privorio.ChargingCurrent
import privorio.ScheduleType

class ChargerScheduleTracker(
    private val analytics: Analytics,
    private val provider: ChargerProvider
) {

    private val chargerScheduleEvent = ChargerString("charger_schedule_new")
    /**
     * Held as a complete ActionTrace, so trackUpcomingScheduleRetry hands it to analytics without
     * wrapping or params.
     */
    private val upcomingScheduleRetryEvent = Trace.ActionTrace(ChargerString("bravarix_retry"))
    private val upcomingScheduleEvent = ChargerLabel("bravarix")
    /**
     * Shares the name "bravarix" with the label event but is a different event type.
     */
    private val upcomingScheduleErrorEvent = CyraTra("bravarix")


    /**
     * charger_id is the current charger's id as text and is left out when currentCharger is
     * null; source is always "solroria".
     */
    private fun buildChargerParams(): HashMap<String, Any> =
        hashMapOf<String, Any>().apply {
            provider.currentCharger?.let { this["charger_id"] = it.chargerId.toString() }
            this["source"] = "solroria"
        }

    /**
     * For example, PositiveCurrent with OFF_PEAK and emptyUpcoming false gives type "off-peak" and
     * schedule_exists "true". With emptyUpcoming true it gives type "" and "false", whatever the
     * mode and type.
     */
    private fun buildScheduleParams(mode: ChargingCurrent, type: ScheduleType, emptyUpcoming: Boolean): HashMap<String, Any> =
        hashMapOf<String, Any>().apply {
            if (emptyUpcoming) {
                this["type"] = ""
            } else {
                // Any mode other than these two is reported as discharging
                val action = when (mode) {
                    is ChargingCurrent.One, is ChargingCurrent.PositiveCurrent -> {
                        // Used as an expression with no else branch, so the compiler requires
                        // every ScheduleType value to be listed here.
                        when (type) {
                            ScheduleType.REGULAR -> "regular"
                            ScheduleType.OFF_PEAK -> "off-peak"
                            ScheduleType.EOL -> "eol"
                        }
                    }

                    else -> "discharging"
                }

                this["type"] = action
            }
            // Always set, as the text of the negated flag, so it mirrors whether type was left
            // empty.
            this["schedule_exists"] = (!emptyUpcoming).toString()
        }


    fun trackChargerSchedule() {
        val params = buildChargerParams()
        analytics.track(Trace.ActionTrace(action = chargerScheduleEvent, params = params))
    }

    fun trackScheduleError(error: PrivorioException) {
        // The exception's own metrics become the params, with no charger id or source added.
        analytics.track(Trace.ErrorTrace(error = upcomingScheduleErrorEvent, params = error.exceptionMetrics()))
    }

    fun trackUpcomingScheduleRetry() {
        analytics.track(upcomingScheduleRetryEvent)
    }

    /**
     * Only emptyUpcoming must be given. Callers that omit mode and type report "regular".
     */
    fun trackUpcomingSchedule(mode: ChargingCurrent = ChargingCurrent.One(), type: ScheduleType = ScheduleType.REGULAR, emptyUpcoming: Boolean) {
        analytics.track(Trace.EventTrace(event = upcomingScheduleEvent, params = buildScheduleParams(mode, type, emptyUpcoming)))
    }
}
