/*
 * Wraps a list of schedule entities under the JSON key schedules.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

data class SchedulesRequest(
    @SerializedName("schedules")
    val schedules: List<ScheduleApiRequestEntity>,
)
