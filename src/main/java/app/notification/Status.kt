/*
 * Enumerates the six statuses a notification can show.
 */
package app.notification

enum class Status {
    NEUTRAL,
    WARNING,
    ERROR,
    SUCCESS,
    INFO,
    REVERSED,
}
