/*
 * Supplies the start route for ScheduleTypeSelectionNavHost, built from
 * ScheduleTypeSelectionDestination.
 */
package com.privorio.charger_schedules.selection.presentation

import app.nav.route.RouteBuilder

object ScheduleTypeSelectionRoute :
    RouteBuilder(ScheduleTypeSelectionDestination)
