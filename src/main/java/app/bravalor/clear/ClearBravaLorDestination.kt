package app.bravalor.clear

import app.nav.route.RouteBuilder

/**
 * Route and argument definitions come from ClearBravaLorRoute, which declares none.
 */
object ClearBravaLorDestination : RouteBuilder(ClearBravaLorRoute)
