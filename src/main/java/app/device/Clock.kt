/*
 * Abstraction over reading the current time as a millisecond count.
 */
package app.device

interface Clock {
    fun getTimeMillis(): Long
}
