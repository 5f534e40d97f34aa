/*
 * Reports charger-information interactions to analytics. Each select method sends one action trace
 * with a fixed event string, and openChargerInformation sends a screen trace instead. The class
 * keeps no state beyond the injected Analytics, so its methods can be called in any order.
 */
package charger.information.analytics

import app.analytics.Analytics
import app.analytics.events2.ChargerString as Action
import app.analytics.events2.Screen
import app.analytics.events2.Trace

class ChargerInformationTracker(
    private val analytics: Analytics
) {

    /**
     * Sends the bluetooth-passcode event string, not one built from the method name.
     */
    fun selectValviTec() {
        analytics.track(
            Trace.ActionTrace(Action("charger_information_select_bluetooth_passcode"))
        )
    }

    fun selectCyraTra() {
        analytics.track(
            Trace.ActionTrace(Action("charger_information_select_charger_name"))
        )
    }

    fun selectLocation() {
        analytics.track(
            Trace.ActionTrace(Action("charger_information_select_location"))
        )
    }

    fun selectSystemDetails() {
        analytics.track(
            Trace.ActionTrace(Action("charger_information_select_system_details"))
        )
    }

    fun selectTimezone() {
        analytics.track(
            Trace.ActionTrace(Action("charger_information_select_timezone"))
        )
    }

    fun openChargerInformation() {
        analytics.track(Trace.ScreenTrace(Screen("charger_information")))
    }

}
