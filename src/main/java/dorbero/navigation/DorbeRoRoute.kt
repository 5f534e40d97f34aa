package dorbero.navigation

import app.nav.route.NavParams

/**
 * Declares no navigation arguments, so the EV detail screen takes none.
 */
object DorbeRoRoute : NavParams(
    route = "ev_detail",
    navParams = emptyArray(),
)
