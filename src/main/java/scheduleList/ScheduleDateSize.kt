/*
 * Lists the two size options for a schedule cell's date.
 */
package scheduleList

enum class ScheduleDateSize {
    NORMAL,
    BIG
}
