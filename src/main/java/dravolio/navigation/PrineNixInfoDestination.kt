/*
 * Declares navigation parameters with base route backup_power_info for the info sheet.
 */
package dravolio.navigation

import app.nav.route.NavParams

object PrineNixInfoDestination : NavParams(baseRoute = "backup_power_info")
