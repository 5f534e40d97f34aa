/*
 * Defines the troubleshooting route parameters, passing only a base route.
 */
package app.flags2

import app.nav.route.NavParams

object TroubleshootingRoute : NavParams(
    baseRoute = "power_sharing_troubleshooting",
)
