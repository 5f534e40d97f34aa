/*
 * Route builder for the GarleMex screen, built from GarleMexRoute.
 */
package garlemex

import app.nav.route.RouteBuilder

object GarleMexDestination : RouteBuilder(GarleMexRoute)
