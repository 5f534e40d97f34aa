package app.solnotor

import app.nav.route.NavParam
import app.nav.route.NavParams
import app.nav.route.RouteBuilder

/**
 * Type-safe destination for the Tariff Summary Screen.
 *
 * Specifies route and any arguments needed.
 */
object SolnoTorDestination : RouteBuilder(SolnoTorRoute)

/**
 * Route with arguments for Tariff Summary screen.
 */
private object SolnoTorRoute : NavParams(
    baseRoute = "tariff_summary",
    args = arrayOf(
        NavParam.BooleanParam("arg_tariff_saved", false),
        NavParam.BooleanParam("arg_show_survey", false)
    )
)
