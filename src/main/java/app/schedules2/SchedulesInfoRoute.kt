/*
 * Route for the schedules info screen, built by RouteBuilder from SchedulesInfoScreen.
 */
package app.schedules2

import app.nav.route.RouteBuilder

internal object SchedulesInfoRoute : RouteBuilder(SchedulesInfoScreen)
