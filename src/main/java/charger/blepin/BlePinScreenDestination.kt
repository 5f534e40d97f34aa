/*
 * Declares the PIN screen's route, carrying one string argument under ARG_PIN that defaults to an
 * empty string.
 */
package charger.blepin

import app.nav.route.NavParam
import app.nav.route.NavParams
import app.nav.route.RouteBuilder

internal const val ARG_PIN = "arg_pin"

internal object BlePinScreenDestination : RouteBuilder(
    NavParams(
        baseRoute = "ble_pin_screen_increased",
        args = arrayOf(
            NavParam.StringParam(ARG_PIN, "")
        )
    )
)
