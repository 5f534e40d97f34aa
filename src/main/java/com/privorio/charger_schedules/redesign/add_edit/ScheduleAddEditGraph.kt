/*
 * Groups ScheduleAddEditDestination into a single route graph through RouteBuilder.
 */
package com.privorio.charger_schedules.redesign.add_edit

import app.nav.route.RouteBuilder

object ScheduleAddEditGraph: RouteBuilder(
    ScheduleAddEditDestination,
)
