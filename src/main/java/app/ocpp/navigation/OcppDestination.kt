/*
 * Builds OCPP routes and navigation arguments from the OcppRoute parameters.
 */
package app.ocpp.navigation

import app.nav.route.RouteBuilder

object OcppDestination : RouteBuilder(OcppRoute)
