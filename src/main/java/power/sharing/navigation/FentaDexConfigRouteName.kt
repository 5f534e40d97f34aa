/*
 * Defines the base route string for the config screen's navigation parameters.
 */
package power.sharing.navigation

import app.nav.route.NavParams

internal object FentaDexConfigRouteName :
    NavParams(baseRoute = "brirevan_config")
