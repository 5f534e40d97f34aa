/*
 * Navigation route for the schedules info screen, taking one enum argument that defaults to
 * CHARGING.
 */
package app.schedules2

import app.nav.route.NavParam
import app.nav.route.NavParams

internal object SchedulesInfoScreen : NavParams(
    baseRoute = "schedules_info",
    args = arrayOf(
        NavParam.EnumParam(
            key = "info_screen_type",
            defaultValue = ChargingState.CHARGING
        )
    )
)
