package alsaria.navigation

import app.nav.route.RouteBuilder

/**
 * Start destination of AlsaRiaNavHost and the route of the main screen.
 */
object AlsaRiaDestination : RouteBuilder(AlsaRiaRoute)
