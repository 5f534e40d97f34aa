/*
 * Navigation parameters for the suggested-schedules flow, with base route suggested_schedules.
 */
package schedule.suggested

import app.nav.route.NavParams

object SuggestedSchedulesGraph : NavParams(
    baseRoute = "suggested_schedules",
)
