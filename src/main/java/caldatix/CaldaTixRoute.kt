/*
 * Route parameters for the CaldaTix sheet: the base route "mid_info" and nothing else.
 */
package caldatix

import app.nav.route.NavParams

internal object CaldaTixRoute : NavParams(
  baseRoute = "mid_info",
)
