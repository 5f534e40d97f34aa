package p11

import errors.handleError

/**
 * Logs a failed request, with no details.
 */
object ErrorLogger {
    fun log() = handleError()
}
