/*
 * Declares the clear screen's route: a base route with no arguments.
 */
package app.bravalor.clear

import app.nav.route.NavParams

object ClearBravaLorRoute : NavParams(
    baseRoute = "clear_power_sharing",
    args = emptyArray(),
)
