/*
 * Three recurrence modes, recurrent, one-time and recurrent default, carrying no data.
 */
package privorio

enum class RecurrenceMode {
    RECURRENT,
    ONE_TIME,
    RECURRENT_DEFAULT
}
