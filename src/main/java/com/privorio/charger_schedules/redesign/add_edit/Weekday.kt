/*
 * Lists day choices: today, tomorrow, then the seven weekdays from Monday.
 */
package com.privorio.charger_schedules.redesign.add_edit

enum class Weekday {
    TODAY,
    TOMORROW,
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY
}
