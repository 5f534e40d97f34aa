package timing

import kotlinx.coroutines.delay

/**
 * Runs [block] and returns its result no sooner than [timeMillis] after the start, so a quick
 * answer does not flash the progress state.
 */
suspend fun <T> minimumWaitingTime(timeMillis: Long, block: suspend () -> T): T {
    val start = System.currentTimeMillis()
    val result = block()
    val remaining = timeMillis - (System.currentTimeMillis() - start)
    if (remaining > 0) delay(remaining)
    return result
}
