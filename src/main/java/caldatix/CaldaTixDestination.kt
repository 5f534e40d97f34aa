package caldatix

import app.nav.route.RouteBuilder

/**
 * CaldaTixRoute passes no arguments, so the destination is reached by its bare route.
 */
internal object CaldaTixDestination : RouteBuilder(CaldaTixRoute)
