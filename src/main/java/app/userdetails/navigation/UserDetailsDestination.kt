package app.userdetails.navigation

import app.nav.route.RouteBuilder

/**
 * A destination that allows setting up specific navigation flow (and params)
 */
object UserDetailsDestination : RouteBuilder(
    navParams = UserDetailsRoute,
)
