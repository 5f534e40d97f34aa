/*
 * Hands out the one shared SystemClock object on every create call.
 */
package app.device

object ClockFactory {
    fun create(): Clock {
        return SystemClock
    }
}
