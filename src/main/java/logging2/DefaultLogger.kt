/*
 * Implements Logger with a log that discards every message.
 */
package logging2

class DefaultLogger: Logger {
    override fun log(message: String) {
        // do nothing
    }
}
