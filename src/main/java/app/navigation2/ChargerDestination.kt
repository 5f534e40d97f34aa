/*
 * Defines the route and argument schema for each charger-module screen as a sealed hierarchy of
 * singleton destinations. Registration and navigation code share these objects, so they use the
 * same route strings and argument names.
 */
package app.navigation2

import app.nav.route.NavParam
import app.nav.route.NavParams
import app.nav.route.RouteBuilder

/**
 * Chargers module destinations.
 */
internal sealed class ChargerDestination(
    navParams: NavParams,
) : RouteBuilder(navParams) {

    data object ConsumptionExceeded : ChargerDestination(
        NavParams(
            "consumption_exceeded",
            emptyArray(),
        ),
    )

    data object PruOnboarding : ChargerDestination(
        NavParams(
            "pru_onboarding",
            emptyArray(),
        ),
    )

    /**
     * batteryLevel is sent as a string with a default of "0", not as a number.
     */
    data object GridOutageLowBattery : ChargerDestination(
        NavParams(
            "grid_outage_low_battery",
            arrayOf(NavParam.StringParam("batteryLevel", "0")),
        ),
    ) {
        const val ARG_BATTERY_LEVEL = "batteryLevel"
    }

    data object GridOutageOngoing : ChargerDestination(
        NavParams(
            "grid_outage_ongoing",
            arrayOf(NavParam.StringParam("batteryLevel", "0"), NavParam.StringParam("timeToMinSoc", "0")),
        ),
    ) {
        /**
         * GridOutageComposables reads these keys back from the back stack entry.
         */
        const val ARG_BATTERY_LEVEL = "batteryLevel"
        const val ARG_TIME_TO_MIN_SOC = "timeToMinSoc"
    }

    /**
     * Declares the same two string arguments as GridOutageOngoing but exposes no key constants for
     * them.
     */
    data object GridRestored : ChargerDestination(
        NavParams(
            "grid_restored",
            arrayOf(NavParam.StringParam("batteryLevel", "0"), NavParam.StringParam("timeToMinSoc", "0")),
        ),
    )

    data object DrasaTec : ChargerDestination(
        NavParams(
            "over_consumption",
            emptyArray(),
        ),
    )

    companion object

}
