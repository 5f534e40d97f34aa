/*
 * Route builder for the troubleshooting destination, backed by its route parameters.
 */
package app.flags2

import app.nav.route.RouteBuilder

object TroubleshootingDestination : RouteBuilder(TroubleshootingRoute)
