package power.sharing.navigation

import app.nav.route.RouteBuilder

/**
 * The route and its arguments are built from FentaDexConfigRouteName.
 */
internal object FentaDexConfigRoute :
    RouteBuilder(navParams = FentaDexConfigRouteName)
