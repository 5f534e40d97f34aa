/*
 * Sends two parameterless analytics traces for the serial number config modal: a screen trace when
 * it is shown and an action trace on confirm. Both traces are built once in the companion and
 * reused on every call.
 */
package app.analytics.charger3

import app.analytics.Analytics
import app.analytics.events2.Trace as AnalyticsEvent
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen

class SerialNumberConfigTracker(
    private val analytics: Analytics,
) {

    companion object {
        private val screenEvent = AnalyticsEvent.ScreenTrace(
            Screen("modal_charger_mid_serial_number_config")
        )
        private val confirmEvent = AnalyticsEvent.ActionTrace(
            action = ChargerString(
                value = "charger_mid_set_serial_number_confirm"
            )
        )
    }

    fun trackScreenView() {
        analytics.track(screenEvent)
    }

    fun trackConfirmClick() {
        analytics.track(confirmEvent)
    }
}
