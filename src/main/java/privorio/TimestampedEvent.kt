/*
 * Represents start and stop events, each carrying its own timestamp.
 */
package privorio

sealed class TimestampedEvent(val timestamp: Long) {
    class Started(timestamp: Long) : TimestampedEvent(timestamp)
    class Stopped(timestamp: Long) : TimestampedEvent(timestamp)
}
