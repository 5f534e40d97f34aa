package bravalor

import app.nav.route.RouteBuilder

/**
 * Supplies the route and nav arguments that both the power-sharing NavHost and
 * navigateToBravaLor use.
 */
object BravaLorRoute : RouteBuilder(BravaLorFeature)
