/*
 * Lists the schedule types, each with a fixed integer id starting at 0 for REGULAR.
 */
package privorio

enum class ScheduleType(val id: Int) {
    REGULAR(0), OFF_PEAK(1), EOL(2);
}
