/*
 * Declares the brirevan_installation_info route, which has no parameters.
 */
package app.fentadex.installation

import app.nav.route.NavParams

object FentaDexInstallationInfoRoute : NavParams("brirevan_installation_info", emptyArray())
