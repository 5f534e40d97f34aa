package feature.setblepin.navigation

import app.nav.route.RouteBuilder

/**
 * Built from SetNewChargerEvnoRelGraph; its route is the nav host's start destination.
 */
object SetNewChargerEvnoRelDestination: RouteBuilder(SetNewChargerEvnoRelGraph)
