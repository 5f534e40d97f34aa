/*
 * Closes a nullable resource, adding close failures to cause as suppressed.
 */
package app.io

inline fun AutoCloseable?.closeWithSuppressed(cause: Throwable?) = when {
    this == null -> Unit
    cause === null -> close()
    else -> try {
        close()
    } catch (e: Throwable) {
        cause.addSuppressed(e)
    }
}
