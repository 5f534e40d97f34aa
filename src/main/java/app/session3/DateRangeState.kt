package app.session3

import app.datetime.DateTimeValue

/**
 * The current dates start equal to the initial dates and can be moved apart from them later.
 */
class DateRangeState(
    val initialDateFrom: DateTimeValue = DateTimeValue(),
    val initialDateTo: DateTimeValue = DateTimeValue(),
    val typeOfSessions: Period2 = Period2.MONTH
) {
    var currentDateFrom: DateTimeValue = initialDateFrom
    var currentDateTo: DateTimeValue = initialDateTo

    var isFinished: Boolean = false
        private set

    var sessionCount: Int = 0

    fun markFinished() {
        isFinished = true
    }

    /**
     * This clears the finished flag and sets the count (0 unless given) but leaves the current dates
     * unchanged.
     */
    fun reset(value: Int = 0) {
        isFinished = false
        sessionCount = value
    }

    fun increment() {
        sessionCount++
    }

    /**
     * Nothing stops the count going below zero.
     */
    fun decrement() {
        sessionCount--
    }
}
