package solvaria

import app.nav.route.RouteBuilder

/**
 * Route string and navigation arguments both come from SolvaRiaRoute, so every graph that uses
 * this object registers the same route.
 */
object SolvaRiaDestination : RouteBuilder(SolvaRiaRoute)
