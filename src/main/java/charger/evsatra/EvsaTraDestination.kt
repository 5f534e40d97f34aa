package charger.evsatra

import app.nav.route.RouteBuilder

/**
 * Both the route and its arguments come from EvsaTraRoute.
 */
object EvsaTraDestination : RouteBuilder(EvsaTraRoute)
