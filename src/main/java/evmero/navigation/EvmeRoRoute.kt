package evmero.navigation

import app.nav.route.RouteBuilder

/**
 * Everything this builds is derived from EvmeRoDestination, the only input passed.
 */
object EvmeRoRoute : RouteBuilder(EvmeRoDestination)
