/*
 * Route builder bound to PritaRexRoute; PritaRexNavHost uses its route both as the start
 * destination and as the one registered screen.
 */
package pritarex

import app.nav.route.RouteBuilder

object PritaRexDestination : RouteBuilder(
    navParams = PritaRexRoute
)
