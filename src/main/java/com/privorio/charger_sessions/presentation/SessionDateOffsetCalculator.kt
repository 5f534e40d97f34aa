/*
 * Turns selectedDate into a count of weeks, months or years relative to a caller-supplied period
 * start. Each public method first moves selectedDate to the start of its week, month or year.
 * offsetBetween then compares the two instants: equal gives 0, a start earlier than the selected
 * period resets selectedDate to now and gives 0, and a later start returns the DateUtils count
 * between them.
 */
package com.privorio.charger_sessions.presentation

import app.datetime.DateTimeValue
import app.datetime.DateUtils
import app.session3.Period2

class SessionDateOffsetCalculator {
    /**
     * Starts at the current date and time. offsetBetween writes the current time back here
     * whenever the given start lies before the selected period.
     */
    var selectedDate: DateTimeValue = DateUtils.currentDateTime(false)

    fun monthOffset(initialFirstDayOfMonth: DateTimeValue): Int {
        val selectedDateMonthStart = selectedDate.firstDayOfMonth().startOfDay()
        return offsetBetween(initialFirstDayOfMonth, selectedDateMonthStart, Period2.MONTH)
    }

    fun weekOffset(initialFirstDayOfWeek: DateTimeValue): Int {
        var currentWeekStart = selectedDate.startOfDay()
        // For Monday-start weeks the day moves to day 1 of its week. Otherwise any day other than
        // 7 moves to day 7 and then one week back.
        if (DateUtils.isWeekStartMonday()) {
            currentWeekStart = currentWeekStart.withDayOfWeek(1)
        } else {
            if (currentWeekStart.dayOfWeek != 7) {
                // Example: day 3 moves to day 7 of the same week, then back one week to the day 7
                // before it.
                currentWeekStart = currentWeekStart.withDayOfWeek(7).addWeeks(-1)
            }
        }

        return offsetBetween(initialFirstDayOfWeek, currentWeekStart, Period2.WEEK)
    }

    fun yearOffset(initialFirstDayOfTheYear: DateTimeValue): Int {
        // Example: day 15 of month 8 becomes day 1 of month 1 of that year, at start of day.
        val selectedDateStartOfTheYear = selectedDate.withMonth(1).firstDayOfMonth().startOfDay()
        return offsetBetween(initialFirstDayOfTheYear, selectedDateStartOfTheYear, Period2.YEAR)
    }

    private fun offsetBetween(date: DateTimeValue, referenceDate: DateTimeValue, type: Period2): Int {
        return if (date.millis == referenceDate.millis) {
            0
        } else if (date.millis < referenceDate.millis) {
            selectedDate = DateUtils.currentDateTime(false)
            0
        } else {
            when (type) {
                Period2.WEEK -> DateUtils.weeksBetween(date, referenceDate)
                Period2.MONTH -> DateUtils.monthsBetween(date, referenceDate)
                Period2.YEAR -> DateUtils.yearsBetween(date, referenceDate)
            }
        }
    }
}
