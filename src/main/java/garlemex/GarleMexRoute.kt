package garlemex

import app.nav.route.NavParams

/**
 * GarleMexDestination builds its route from this route name.
 */
object GarleMexRoute : NavParams("mid_meters_info")
