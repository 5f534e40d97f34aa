package logging

/**
 * Logs a throwable through LogHelper with no message text.
 */
object ErrorLogger {
    fun log(throwable: Throwable) = LogHelper.errorFromThrowable(throwable)
}
