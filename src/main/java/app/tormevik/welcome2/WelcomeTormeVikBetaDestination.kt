/*
 * Supplies the route and navArguments for the beta welcome bottom sheet.
 */
package app.tormevik.welcome2

import app.nav.route.RouteBuilder

object WelcomeTormeVikBetaDestination :
    RouteBuilder(WelcomeTormeVikBetaRoute)
