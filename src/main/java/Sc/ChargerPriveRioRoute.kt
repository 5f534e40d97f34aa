package Sc

import app.nav.route.RouteBuilder

/**
 * The route string comes from ChargerPriveRioFeature and is the NavHost start destination.
 */
object ChargerPriveRioRoute : RouteBuilder(ChargerPriveRioFeature)
