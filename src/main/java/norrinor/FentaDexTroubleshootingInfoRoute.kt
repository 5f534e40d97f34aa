/*
 * Declares the "norrinor_info" route, which takes no navigation parameters.
 */
package norrinor

import app.nav.route.NavParam
import app.nav.route.NavParams

object FentaDexTroubleshootingInfoRoute : NavParams(
    "norrinor_info",
    emptyArray<NavParam>()
)
