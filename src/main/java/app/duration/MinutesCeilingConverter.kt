package app.duration

import java.util.concurrent.TimeUnit

object MinutesCeilingConverter {
/**
 * Converts seconds to whole minutes, rounding up.
 */
fun ceilMinutes(secondsLeft: Long): Int = when {
    // Zero or negative input gives 0. For example, 61 s gives 2 and 120 s gives 2.
    secondsLeft <= 0 -> 0
    secondsLeft % 60 == 0L -> TimeUnit.SECONDS.toMinutes(secondsLeft).toInt()
    else -> TimeUnit.SECONDS.toMinutes(secondsLeft).toInt() + 1
}
}
