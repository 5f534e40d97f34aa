/*
 * Route parameters with only a base route and no arguments passed.
 */
package charger.syrolia

import app.nav.route.NavParams

object SyroLiaInfoRoute : NavParams(baseRoute = "power_boost_info")
