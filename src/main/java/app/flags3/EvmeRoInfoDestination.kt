package app.flags3

import app.nav.route.RouteBuilder

/**
 * Route and navigation arguments come from EvmeRoInfoNavParams ("eco_smart_info").
 */
data object EvmeRoInfoDestination : RouteBuilder(EvmeRoInfoNavParams)
