/*
 * Route for the welcome-email screen, built from its path spec.
 */
package app.welcome_email

import app.nav.route.RouteBuilder

/**
 * Gets route() and navArguments() from RouteBuilder, configured by WelcomeEmailRouteSpec.
 */
object WelcomeEmailRoute : RouteBuilder(
    navParams = WelcomeEmailRouteSpec
)
