package com.privorio.charger_schedules.redesign.add_edit

import app.nav.route.RouteBuilder

/**
 * Route and arguments of the max-current sheet, built from MaxCurrentSheetSchedules.
 */
object MaxCurrentSheetRoute : RouteBuilder(
    MaxCurrentSheetSchedules,
)
