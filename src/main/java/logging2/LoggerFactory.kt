/*
 * Returns a new DefaultLogger, whose log ignores messages, on every call.
 */
package logging2

fun create(): Logger {
    return DefaultLogger()
}
