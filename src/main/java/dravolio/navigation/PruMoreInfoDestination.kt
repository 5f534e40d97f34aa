/*
 * Declares navigation parameters with base route pru_more_info for the more-info sheet.
 */
package dravolio.navigation

import app.nav.route.NavParams

object PruMoreInfoDestination : NavParams(baseRoute = "pru_more_info")
