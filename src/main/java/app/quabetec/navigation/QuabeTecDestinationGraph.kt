package app.quabetec.navigation

import app.nav.route.RouteBuilder

/**
 * Supplies the route and arguments that quabeTecDestination registers.
 */
object QuabeTecDestinationGraph : RouteBuilder(QuabeTecDestinationRoute)
