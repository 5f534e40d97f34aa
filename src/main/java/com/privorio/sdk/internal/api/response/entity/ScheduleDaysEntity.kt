package com.privorio.sdk.internal.api.response.entity

import m9.c_2

/**
 * Seven non-null day flags. The utc prefix on each property is not part of its annotated string.
 */
data class ScheduleDaysEntity(
    @c_2(value = "monday") val utcMonday: Boolean,
    @c_2(value = "tuesday") val utcTuesday: Boolean,
    @c_2(value = "wednesday") val utcWednesday: Boolean,
    @c_2(value = "thursday") val utcThursday: Boolean,
    @c_2(value = "friday") val utcFriday: Boolean,
    @c_2(value = "saturday") val utcSaturday: Boolean,
    @c_2(value = "sunday") val utcSunday: Boolean
)
