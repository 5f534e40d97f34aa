/*
 * Reports seasonal-rate tariff events: a screen view, the yes and no selections, and one continue
 * action. Both public continue methods go through one private builder, so the continue event
 * always carries the same three keys. Without seasons, the flag is false and both month lists are
 * empty.
 */
package app.tariff.analytics

import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace.ActionTrace
import app.analytics.events2.Trace.ScreenTrace
import app.analytics.Analytics

class SeasonalRateTracker(
    private val analytics: Analytics
) {
    /**
     * Month lists go into the params unchanged; nothing here checks their range or whether they
     * overlap.
     */
    private fun trackContinueWithSeasons(
        isSeasonal: Boolean,
        firstSeasonMonths: List<Int>,
        secondSeasonMonths: List<Int>
    ) {
        analytics.track(
            ActionTrace(
                action = ChargerString("tap_seasonal_rates_continue"),
                params = mapOf(
                    "seasonal_rate" to isSeasonal,
                    "season1" to firstSeasonMonths,
                    "season2" to secondSeasonMonths
                )
            )
        )
    }

    fun trackSelectNo() = analytics.track(ActionTrace(ChargerString("select_seasonal_rates_no")))

    fun trackSelectYes() = analytics.track(ActionTrace(ChargerString("select_seasonal_rates_yes")))

    /**
     * Example: months [6,7,8] and [1,2] send seasonal_rate=true, season1=[6,7,8] and
     * season2=[1,2].
     */
    fun trackSeasonalSelected(firstSeasonMonths: List<Int>, secondSeasonMonths: List<Int>) {
        trackContinueWithSeasons(
            isSeasonal = true,
            firstSeasonMonths = firstSeasonMonths,
            secondSeasonMonths = secondSeasonMonths
        )
    }

    /**
     * Sends the same continue action as the seasonal case, so the event can be told apart only by
     * its params.
     */
    fun trackContinueWithoutSeasons() {
        trackContinueWithSeasons(
            isSeasonal = false,
            firstSeasonMonths = emptyList(),
            secondSeasonMonths = emptyList()
        )
    }

    fun trackTouSeasonalRates() = analytics.track(ScreenTrace(Screen("tou_seasonal_rates")))

    companion object
}
