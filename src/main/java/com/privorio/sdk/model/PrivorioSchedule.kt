/*
 * Holds one schedule's local start and end times, the weekdays it runs on, its type and mode, and
 * its support flags, with most fields mutable so they can be edited in place.
 */
package com.privorio.sdk.model

/**
 * isEnabled sits in the body, so it is computed once at construction and does not follow later
 * weekday edits. It is also left out of the data class equals and hashCode.
 */
data class PrivorioSchedule(
    val id: Int,
    var localStartTime: String,
    var localEndTime: String,
    var localMondays: Boolean,
    var localTuesdays: Boolean,
    var localWednesdays: Boolean,
    var localThursdays: Boolean,
    var localFridays: Boolean,
    var localSaturdays: Boolean,
    var localSundays: Boolean,
    var scheduleTypeSupported: Boolean = false,
    var type: PrivorioScheduleType = PrivorioScheduleType.REGULAR,
    val name: String?,
    val ulid: String?,
    val timestampInSeconds: Long?,
    val scheduleModeSupported: Boolean = false,
    var mode: PrivorioScheduleMode,
) {
    // Enabled when at least one weekday is selected.
    var isEnabled = localMondays || localTuesdays || localWednesdays || localThursdays || localFridays || localSaturdays || localSundays
}
