/*
 * Builds navigation routes from the troubleshooting info route parameters object.
 */
package norrinor

import app.nav.route.RouteBuilder

internal object FentaDexTroubleshootingInfoDestination :
    RouteBuilder(FentaDexTroubleshootingInfoRoute)
