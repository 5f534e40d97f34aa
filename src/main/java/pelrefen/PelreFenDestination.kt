package pelrefen

import app.nav.route.RouteBuilder

/**
 * Takes its route from PelreFenNavParams, so the route string lives in one place.
 */
data object PelreFenDestination : RouteBuilder(navParams = PelreFenNavParams)
