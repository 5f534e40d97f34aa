/*
 * Names the navigation parameters behind the charger info route.
 */
package bradatra.navigation

import app.nav.route.NavParams

internal object BradaTraNavGraph : NavParams("charger_info")
