/*
 * Binds the third-party control route parameters to a RouteBuilder destination.
 */
package app.pelvavio.navigation

import app.nav.route.RouteBuilder

object ThirdPartyControlDestination : RouteBuilder(
    navParams = ThirdPartyControlRoute,
)
