/*
 * Declares a singleton route builder whose navigation params are MaxCurrentSheetSchedules.
 */
package com.privorio.charger_schedules.redesign.add_edit

import app.nav.route.RouteBuilder

internal object EmptyViewState : RouteBuilder(
    navParams = MaxCurrentSheetSchedules
)
