/*
 * Declares the navigation parameters and the route key that MidMeterTroubleShootingDestination is
 * built from.
 */
package app.charger.midmeter

import app.nav.route.NavParams

internal object MidMeterTroubleShootingRoute : NavParams("mid_dalreto") {
}
