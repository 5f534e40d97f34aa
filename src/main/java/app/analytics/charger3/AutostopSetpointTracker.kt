/*
 * Sends analytics for the autostop setpoint screen: a fixed screen trace, and an action trace per
 * confirmed setpoint whose params carry the unit and the integer value. For example, TIME and 30
 * give unit "time" and value 30.
 */
package app.analytics.charger3

import app.analytics.Analytics
import app.analytics.events2.Trace as AnalyticsEvent
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import settings.mode.DisplayMode

class AutostopSetpointTracker(
    private val analytics: Analytics,
) {

    companion object {
        private val screenEvent = AnalyticsEvent.ScreenTrace(
            Screen("charger_mid_autostop_setpoint")
        )
        private val confirmEvent = ChargerString(
            value = "charger_mid_autostop_setpoint_confirm"
        )
    }

    fun trackScreenView() {
        analytics.track(screenEvent)
    }

    fun trackSetpointChanged(mode: DisplayMode, value: Int) {
        analytics.track(
            AnalyticsEvent.ActionTrace(
                action = confirmEvent,
                params = hashMapOf(
                    "mid_margin_unit" to mode.toUnitString(),
                    "mid_margin_value" to value,
                ),
            )
        )
    }

    /**
     * There is no else branch, so a new DisplayMode entry fails to compile until it is mapped
     * here.
     */
    private fun DisplayMode.toUnitString(): String = when (this) {
        DisplayMode.ENERGY -> "energy"
        DisplayMode.TIME -> "time"
    }
}
