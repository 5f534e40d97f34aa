package com.privorio.sdk.internal.api.request

import m9.c_2

/**
 * Holds the full schedule list. An empty list is allowed here.
 */
internal data class SchedulesRequest(
    @c_2("schedules")
    val schedules: List<ScheduleApiRequestEntity>,
)
