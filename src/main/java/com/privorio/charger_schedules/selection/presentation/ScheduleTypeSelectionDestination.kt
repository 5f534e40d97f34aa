/*
 * Declares the type-selection NavParams object keyed by "schedules_type_selection".
 */
package com.privorio.charger_schedules.selection.presentation

import app.nav.route.NavParams

internal object ScheduleTypeSelectionDestination : NavParams("schedules_type_selection")
