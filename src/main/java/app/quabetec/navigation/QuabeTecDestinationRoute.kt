/*
 * Defines the base route string add_charger_destination, which QuabeTecDestinationGraph builds on.
 */
package app.quabetec.navigation

import app.nav.route.NavParams

object QuabeTecDestinationRoute : NavParams(baseRoute = "add_charger_destination")
