package app.welcome_email

import app.nav.route.NavParams

/**
 * Takes no arguments, and the route path is the fixed name below.
 */
internal object WelcomeEmailRouteSpec : NavParams(
    baseRoute = "welcome_email"
)
