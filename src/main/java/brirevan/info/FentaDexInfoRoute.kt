/*
 * Supplies the base route that FentaDexInfoDestination builds its route from.
 */
package brirevan.info

import app.nav.route.NavParams

internal object FentaDexInfoRoute : NavParams(
    baseRoute = "brirevan_info",
)
