/*
 * Internal navigation parameters for the installer identification screen, using the base route
 * identify_as_installer.
 */
package pritarex

import app.nav.route.NavParams

internal object PritaRexRoute : NavParams(
    baseRoute = "identify_as_installer"
)
