/*
 * Exposes route building for the parameters declared in SetChargerPriveRioRoute.
 */
package app.connectivity.gsm

import app.nav.route.RouteBuilder

object SetConfigDestination : RouteBuilder(SetChargerPriveRioRoute)
