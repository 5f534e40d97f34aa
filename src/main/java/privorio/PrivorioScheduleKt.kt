/*
 * Clears a schedule's days and times in place, and exports its day flags as an array.
 */
package privorio

import app.util5.FeatureUtils

fun PrivorioSchedule.reset() {
    localMondays = false
    localTuesdays = false
    localWednesdays = false
    localThursdays = false
    localFridays = false
    localSaturdays = false
    localSundays = false
    localStartTime = FeatureUtils.formatTime("0000")
    localEndTime = FeatureUtils.formatTime("0000")
}

fun PrivorioSchedule.toBooleanArray(): BooleanArray {
    // Index 0 is Sunday, so Monday is index 1 and Saturday is index 6.
    return booleanArrayOf(localSundays, localMondays, localTuesdays, localWednesdays, localThursdays,
            localFridays, localSaturdays)
}
