/*
 * Pairs a display title with the repeat mode it selects.
 */
package com.privorio.charger_schedules.redesign.add_edit

data class FrequencyItem(
    val title: String,
    val frequencyItem: RepeatMode
)
