/*
 * Wall-clock time from System.currentTimeMillis; it moves if the device clock is changed.
 */
package app.device

object SystemClock : Clock {

    override fun getTimeMillis(): Long = System.currentTimeMillis()
}
