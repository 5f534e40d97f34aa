package com.privorio.sdk.internal.api.response

import com.privorio.sdk.internal.api.response.entity.StateEntity
import com.google.gson.annotations.SerializedName

/**
 * Response for retrieve states settings.
 */
data class StatesResponse(

    @SerializedName("states")
    val states: List<StateEntity>
)
