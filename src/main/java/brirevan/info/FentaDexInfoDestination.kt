package brirevan.info

import app.nav.route.RouteBuilder

/**
 * Builds the route and nav arguments from FentaDexInfoRoute.
 */
internal object FentaDexInfoDestination :
    RouteBuilder(FentaDexInfoRoute)
