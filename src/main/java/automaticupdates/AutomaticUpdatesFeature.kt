/*
 * Builds the automatic updates route and its arguments from AutomaticUpdatesRoute.
 */
package automaticupdates

import app.nav.route.RouteBuilder

object AutomaticUpdatesFeature : RouteBuilder(AutomaticUpdatesRoute)
