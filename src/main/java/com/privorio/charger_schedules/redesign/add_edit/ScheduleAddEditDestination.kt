/*
 * Declares the add/edit schedule NavParams object keyed by "schedule_add_edit".
 */
package com.privorio.charger_schedules.redesign.add_edit

import app.nav.route.NavParams

internal object ScheduleAddEditDestination : NavParams("schedule_add_edit")
