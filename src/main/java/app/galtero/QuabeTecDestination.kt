package app.galtero

import app.nav.route.RouteBuilder

/**
 * This route is the link graph's start destination in GalteRoNavHost.
 */
internal object QuabeTecDestination : RouteBuilder(QuabeTecRoute)
