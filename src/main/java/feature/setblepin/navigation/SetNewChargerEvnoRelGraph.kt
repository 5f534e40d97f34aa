package feature.setblepin.navigation

import app.nav.route.NavParams

/**
 * Route name that SetNewChargerEvnoRelDestination builds its route from.
 */
object SetNewChargerEvnoRelGraph : NavParams("set_new_charger_bluetooth_pin")
