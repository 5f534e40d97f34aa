/*
 * Supplies the "eco_smart_info" parameters that EvmeRoInfoDestination turns into a route.
 */
package app.flags3

import app.nav.route.NavParams

data object EvmeRoInfoNavParams : NavParams("eco_smart_info")
