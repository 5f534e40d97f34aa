package com.privorio.sdk.internal.api.response

import com.privorio.sdk.internal.api.response.entity.ScheduleEntity
import com.google.gson.annotations.SerializedName

/**
 * Response for retrieve scheduling settings.
 */
data class SchedulesResponse(

    @SerializedName("schedules")
    val schedules: List<ScheduleEntity>
)
