package app.settings.restore

import app.nav.route.RouteBuilder

/**
 * The route string and its arguments come from DradaVioRouteSpec.
 */
object DradaVioRoute : RouteBuilder(DradaVioRouteSpec)
