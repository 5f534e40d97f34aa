/*
 * Integer-backed schedule modes; fromValue turns null or any unmatched number, such as 5, into
 * NONE.
 */
package com.privorio.charger_schedules.info.presentation

enum class ScheduleMode(val value: Int) {
    OFFPEAK(0),
    DISCHARGE(1),
    NONE(-1);
    
    companion object {
        fun fromValue(value: Int?): ScheduleMode {
            return values().firstOrNull { it.value == value } ?: NONE
        }
    }
}
