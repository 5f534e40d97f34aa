/*
 * Sends screen views and user actions from the rate editing screen to the injected Analytics. Each
 * method wraps one fixed event name from the companion object in Trace.ScreenTrace or
 * Trace.ActionTrace, sends exactly one event, and keeps no state.
 */
package app.analytics.touedit

import app.analytics.Analytics
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace

internal class TouEditRateAnalytics(private val analytics: Analytics) {

    fun trackTouEditRate() {
        // Only this method sends a screen trace. Every other method sends an action trace.
        analytics.track(Trace.ScreenTrace(touEditRateEvent))
    }

    fun trackToggleSameSlotsOnWeekends(isChecked: Boolean) {
        // The switch's new state goes under the key "enabled", so one event name covers both
        // turning it on and turning it off.
        analytics.track(Trace.ActionTrace(toggleSameSlotsOnWeekends, params = mapOf("enabled" to isChecked)))
    }

    fun trackWeekdaysAddTimeslot() {
        analytics.track(Trace.ActionTrace(weekdaysAddTimeslotTap))
    }

    fun trackWeekendsAddTimeslot() {
        analytics.track(Trace.ActionTrace(weekendsAddTimeslotTap))
    }

    fun trackWeekdaysRemoveTimeslot() {
        analytics.track(Trace.ActionTrace(weekdaysRemoveTimeslotTap))
    }

    fun trackWeekendsRemoveTimeslot() {
        analytics.track(Trace.ActionTrace(weekendsRemoveTimeslotTap))
    }

    /**
     * The price is sent as the caller's string, unchanged, next to both slot counts. For example,
     * "0.25", 3 and 2 become three parameters.
     */
    fun trackEditRateSave(energyPrice: String, weekdaysSlots: Int, weekendsSlots: Int) {
        analytics.track(
            event = Trace.ActionTrace(
                tapEditRateSave,
                mapOf(
                    "energy_price" to energyPrice,
                    "weekdays_slots" to weekdaysSlots,
                    "weekends_slots" to weekendsSlots
                )
            )
        )
    }

    /**
     * The screen name and action names are built once and shared by every instance.
     */
    companion object {

        private val touEditRateEvent = Screen("tou_edit_rate")
        private val weekdaysAddTimeslotTap = ChargerString("tap_weekdays_add_timeslot")
        private val weekendsAddTimeslotTap = ChargerString("tap_weekends_add_timeslot")
        private val weekdaysRemoveTimeslotTap = ChargerString("tap_weekdays_remove_timeslot")
        private val weekendsRemoveTimeslotTap = ChargerString("tap_weekends_remove_timeslot")
        private val toggleSameSlotsOnWeekends = ChargerString("toggle_same_slots_on_weekends")
        private val tapEditRateSave = ChargerString("tap_edit_rate_save")
    }
}
