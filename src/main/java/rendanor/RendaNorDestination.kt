package rendanor

import app.nav.route.RouteBuilder

/**
 * Builds the system updates route and its arguments from RendaNorRoute.
 */
object RendaNorDestination : RouteBuilder(navParams = RendaNorRoute)
