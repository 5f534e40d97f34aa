package bradatra.navigation

import app.nav.route.RouteBuilder

/**
 * Built from BradaTraNavGraph; the host and the destination both register this route.
 */
object BradaTraRoute : RouteBuilder(BradaTraNavGraph)
