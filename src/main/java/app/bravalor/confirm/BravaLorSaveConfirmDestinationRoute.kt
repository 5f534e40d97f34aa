/*
 * Defines the route parameters for the save-confirm sheet under a fixed base route.
 */
package app.bravalor.confirm

import app.nav.route.NavParams

internal object BravaLorSaveConfirmDestinationRoute : NavParams(baseRoute = "power_sharing_save_confirm")
