package app.welcome_email

import app.nav.route.NavParams

/**
 * Parameterised with Unit, and the route path is the fixed name below.
 */
internal object WelcomeEmailRouteSpec : NavParams<Unit>(
    navPathName = "welcome_email"
)
