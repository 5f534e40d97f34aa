/*
 * Declares the route parameters that QuabeTecDestination is built from.
 */
package app.galtero

import app.nav.route.NavParams

internal object QuabeTecRoute : NavParams("add_charger")
