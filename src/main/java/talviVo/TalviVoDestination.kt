/*
 * Route builder whose route comes from the EcoScreensRoute params.
 */
package talviVo

import app.nav.route.RouteBuilder

object TalviVoDestination : RouteBuilder(EcoScreensRoute)
