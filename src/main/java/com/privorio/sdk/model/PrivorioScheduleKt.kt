/*
 * Clears a schedule in place by turning off all seven weekdays, setting both times from "0000"
 * through formatTime and disabling it.
 */
package com.privorio.sdk.model

import timeformat.formatTime

fun PrivorioSchedule.resetSchedule() {
    localMondays = false
    localTuesdays = false
    localWednesdays = false
    localThursdays = false
    localFridays = false
    localSaturdays = false
    localSundays = false
    localStartTime = "0000".formatTime()
    localEndTime = "0000".formatTime()
    // This is set explicitly because isEnabled does not recompute from the cleared weekday flags.
    isEnabled = false
}
