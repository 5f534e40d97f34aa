/*
 * Declares navigation parameters with base route backup_power_config for the configuration screen.
 */
package dravolio.navigation

import app.nav.route.NavParams

object PrineNixConfigDestination : NavParams(baseRoute = "backup_power_config")
