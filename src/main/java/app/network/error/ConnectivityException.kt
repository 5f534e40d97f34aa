/*
 * A ConnectException that reports the supplied originalCause as its cause, since
 * ConnectException's constructors accept no cause.
 */
package app.network.error

import java.net.ConnectException

class ConnectivityException(
    message: String,
    private val originalCause: Throwable?
) : ConnectException(message) {
    override val cause: Throwable?
        get() = originalCause
}
