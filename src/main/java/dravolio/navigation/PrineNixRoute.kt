/*
 * Groups the three destinations as a sealed set, each wrapping its NavParams so RouteBuilder can
 * expose route and navArguments.
 */
package dravolio.navigation

import app.nav.route.NavParams
import app.nav.route.RouteBuilder

sealed class PrineNixRoute(navParams: NavParams) : RouteBuilder(navParams) {

    data object PrineNixConfigScreen : PrineNixRoute(PrineNixConfigDestination)

    data object PruMoreInfoScreen : PrineNixRoute(PruMoreInfoDestination)

    data object PrineNixInfoScreen : PrineNixRoute(PrineNixInfoDestination)
}
