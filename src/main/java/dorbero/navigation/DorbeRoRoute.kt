/*
 * Gives the EV detail route its base name and no arguments.
 */
package dorbero.navigation

import app.nav.route.NavParams

object DorbeRoRoute : NavParams(
    baseRoute = "ev_detail",
    args = emptyArray(),
)
