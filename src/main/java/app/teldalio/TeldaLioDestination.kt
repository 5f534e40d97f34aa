package app.teldalio

import app.nav.route.RouteBuilder

/**
 * Route and arguments both come from TeldaLioRoute.
 */
internal object TeldaLioDestination : RouteBuilder(TeldaLioRoute)
