/*
 * Builds routes from the route parameters; the navigation file reads route, navArguments and
 * buildRoute from here.
 */
package app.dalreto

import app.nav.route.RouteBuilder

internal object MeterTroubleShootingInfoSheet :
    RouteBuilder(MeterTroubleShootingInfoRoute)
