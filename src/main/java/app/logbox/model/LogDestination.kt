package app.logbox.model

/**
 * Where a logged request came from.
 */
enum class LogDestination {
    BLUETOOTH,
    LOGCAT
}
