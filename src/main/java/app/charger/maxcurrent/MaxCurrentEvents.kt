/*
 * Reports analytics for the max current settings screen: the screen being shown, the power limit
 * text, a tap, a changed value, a successful save and two kinds of failed save. Each method that
 * takes the charger's two current values starts from a new map built by appendParams, adds its own
 * keys, then wraps the map in a Trace subtype and passes it to Analytics.track. The companion
 * holds the event keys shared by all instances, and nothing is kept between calls. Both error
 * methods send the same failure event and differ only in their "error_type" value.
 */
package app.charger.maxcurrent

import analytics2.exceptionMetrics
import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace
import app.error4.AppException

class MaxCurrentEvents(
    private val analytics: Analytics
) {
    fun trackMaxCurrent() = analytics.track(maxCurrentScreenEvent)

    fun trackCommunicationError(maxChargingCurrent: Int, maxAvailableCurrent: Int, error: AppException) {
        val metrics = appendParams(maxChargingCurrent, maxAvailableCurrent)
            .apply {
                // The error type is put after putAll, so it replaces any "error_type" key that
                // exceptionMetrics might also return.
                putAll(error.exceptionMetrics())
                put("error_type", COMMUNICATION_ERROR)
            }

        analytics.track(Trace.ErrorTrace(saveFailedEvent, metrics))
    }

    fun trackUpdateError(maxChargingCurrent: Int, maxAvailableCurrent: Int, error: AppException) {
        val metrics = appendParams(maxChargingCurrent, maxAvailableCurrent)
            .apply {
                putAll(error.exceptionMetrics())
                put("error_type", UPDATE_FAILED)
            }

        analytics.track(Trace.ErrorTrace(saveFailedEvent, metrics))
    }

    fun trackMaxCurrentChanged(maxChargingCurrent: Int, maxAvailableCurrent: Int, newValue: Int) =
        analytics.track(
            Trace.ActionTrace(
                maxCurrentSaveEvent, appendParams(maxChargingCurrent, maxAvailableCurrent)
                    .apply {
                        // The old limit stays under its own key next to the new one; for example,
                        // going from 16 to 32 sends both 16 and 32.
                        put("max_charging_current_new", newValue)
                    }
            )
        )

    fun trackSaveSuccess(maxChargingCurrent: Int, maxAvailableCurrent: Int) =
        analytics.track(
            Trace.EventTrace(
                saveSuccessEvent, appendParams(maxChargingCurrent, maxAvailableCurrent)
            )
        )

    fun trackMaxCurrentTap(maxChargingCurrent: Int, maxAvailableCurrent: Int) =
        analytics.track(
            Trace.ScreenTrace(
                maxCurrentTapEvent, appendParams(maxChargingCurrent, maxAvailableCurrent)
            )
        )

    fun trackPowerLimitText() = analytics.track(powerLimitTextEvent)

    /**
     * Returns a new HashMap on every call, so each caller can add its own keys through apply
     * without affecting other events.
     */
    private fun appendParams(
            maxChargingCurrent: Int,
            maxAvailableCurrent: Int
    ) = HashMap<String, Any?>().apply {
        put("charger_max_charging_current", maxChargingCurrent)
        put("charger_max_available_current", maxAvailableCurrent)
    }

    companion object {
        /**
         * These two are ready-made traces reused on every call; the other keys are wrapped in a
         * new trace on each call so they can carry parameters.
         */
        private val maxCurrentScreenEvent = Trace.ActionTrace(ChargerString("max_current"))
        private val powerLimitTextEvent = Trace.ActionTrace(ChargerString("power_limit_amp_text"))
        private val maxCurrentSaveEvent = ChargerString("max_current_save")
        private val maxCurrentTapEvent = Screen("max_current")
        private val saveSuccessEvent = ChargerLabel("max_current_save_success")
        private val saveFailedEvent = CyraTra("max_current_save")
        private const val COMMUNICATION_ERROR = "communication"
        private const val UPDATE_FAILED = "update_failed"
    }
}
