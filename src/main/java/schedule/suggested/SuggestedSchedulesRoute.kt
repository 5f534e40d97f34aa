/*
 * Builds the routes for this flow from the suggested-schedules navigation parameters.
 */
package schedule.suggested

import app.nav.route.RouteBuilder

object SuggestedSchedulesRoute : RouteBuilder(
    navParams = SuggestedSchedulesGraph
)
