/*
 * Names the route "dalreto_info" and declares its one enum parameter, "source", listed with
 * POWER_BOOST.
 */
package app.dalreto

import app.nav.route.NavParam.EnumParam
import app.nav.route.NavParams

internal object MeterTroubleShootingInfoRoute : NavParams(
    "dalreto_info",
    arrayOf(EnumParam("source", TroubleShootingSource.POWER_BOOST))
)
