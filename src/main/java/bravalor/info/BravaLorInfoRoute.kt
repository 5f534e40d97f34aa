/*
 * Supplies the route name power_sharing_info that BravaLorInfoDestination builds on.
 */
package bravalor.info

import app.nav.route.NavParams

object BravaLorInfoRoute : NavParams("power_sharing_info")
