package valvitec

import app.nav.route.RouteBuilder

/**
 * Route and arguments come from ValviTecFeature's name and parameter list.
 */
object ValviTecDestination : RouteBuilder(ValviTecFeature)
