/*
 * Runs action and then suspends for whatever time remains, so the call lasts at least millis: with
 * 500 and a 200 ms action, it waits 300 more.
 */
package timing

import kotlinx.coroutines.delay

internal suspend fun <T> executeWithMinimumWaitingTime(
    millis: Long,
    action: suspend () -> T
): T {
    val startTime = System.currentTimeMillis()
    val result = action()
    val elapsedTime = System.currentTimeMillis() - startTime
    if (elapsedTime < millis) {
        delay(millis - elapsedTime)
    }
    return result
}
