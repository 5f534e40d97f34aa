/*
 * Declares the max_current_sheet_schedules route with three integer parameters, each defaulting to
 * 0.
 */
package com.privorio.charger_schedules.redesign.add_edit

import app.nav.route.NavParams
import app.nav.route.NavParam.IntParam

object MaxCurrentSheetSchedules : NavParams(
    "max_current_sheet_schedules",
    args = arrayOf(
        IntParam("minRange", 0),
        IntParam("maxRange", 0),
        IntParam("initialValue", 0),
    )
)
