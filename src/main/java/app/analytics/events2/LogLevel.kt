/*
 * Severity tags carried by a LogTrace. They are singleton objects, so a when can match them by
 * identity.
 */
package app.analytics.events2

sealed class LogLevel {
    object VerboseLevel: LogLevel()

    object DebugLevel: LogLevel()

    object InfoLevel: LogLevel()

    object ErrorLevel: LogLevel()
}
