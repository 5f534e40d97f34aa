/*
 * Records the user's tariff type choice. Both public selection methods send the same action event,
 * which differs only in the tariff_type property taken from the private enum, and a separate call
 * sends the screen trace.
 */
package app.tariff3

import app.analytics.Analytics
import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace

class TariffTypeAnalytics(private val analytics: Analytics) {

    private fun trackTariffSelection(tariffType: TariffType) {
        analytics.track(
            Trace.ActionTrace(
                ChargerString("tap_tariff_type_selection_continue"),
                mapOf("tariff_type" to tariffType.trackingName)
            )
        )
    }

    fun onFlatSelected() = trackTariffSelection(TariffType.FLAT)
    fun onTimeOfUseSelected() = trackTariffSelection(TariffType.TIME_OF_USE)
    fun trackTariffSelectionScreen() = analytics.track(Trace.ScreenTrace(Screen("tariff_type_selection")))

    companion object

    /**
     * The allowed tariff types selectable by the user.
     */
    private enum class TariffType(val trackingName: String) {
        /**
         * Analytics receives trackingName, not the enum constant's name.
         */
        FLAT("flat"),
        TIME_OF_USE("tou")
    }
}
