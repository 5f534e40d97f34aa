/*
 * Describes the mid_auto_stop route with two arguments: an integer value defaulting to 0 and a
 * DisplayMode type defaulting to ENERGY.
 */
package charger.mid.autostop

import app.nav.route.NavParam
import app.nav.route.NavParams
import settings.mode.DisplayMode

object MidAutoStopConfig : NavParams(
    baseRoute = "mid_auto_stop",
    args =
        arrayOf(
            NavParam.IntParam("auto_stop_value", defaultValue = 0),
            NavParam.EnumParam("auto_stop_type", defaultValue = DisplayMode.ENERGY),
        ),
)
