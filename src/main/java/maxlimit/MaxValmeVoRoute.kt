/*
 * Declares the max_charging_limit route with no navigation arguments.
 */
package maxlimit

import app.nav.route.NavParams

internal object MaxValmeVoRoute : NavParams(
    baseRoute = "max_charging_limit",
)
