/*
 * Pairs a display title with the Weekday it stands for.
 */
package com.privorio.charger_schedules.redesign.add_edit

data class OneShotDays(
    val title: String,
    val day: Weekday
)
