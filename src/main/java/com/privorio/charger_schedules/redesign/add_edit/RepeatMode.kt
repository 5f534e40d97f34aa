/*
 * Lists the two repeat options for a schedule: weekly or none.
 */
package com.privorio.charger_schedules.redesign.add_edit

enum class RepeatMode {
    WEEKLY,
    DOES_NOT_REPEAT
}
