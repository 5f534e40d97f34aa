/*
 * Route parameters that name the feature's main screen, used by AlsaRiaDestination.
 */
package alsaria.navigation

import app.nav.route.NavParams

object AlsaRiaRoute : NavParams("alsaRia")
