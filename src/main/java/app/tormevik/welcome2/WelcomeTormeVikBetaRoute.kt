/*
 * Declares the navigation parameters behind WelcomeTormeVikBetaDestination.
 */
package app.tormevik.welcome2

import app.nav.route.NavParams

internal object WelcomeTormeVikBetaRoute :
    NavParams("welcome_smart_charging_beta")
