package dorbero.navigation

import app.nav.route.RouteBuilder

/**
 * Both the EV detail host and navigateToDorbeRo take their route from here.
 */
object DorbeRoDestination : RouteBuilder(DorbeRoRoute)
