package com.privorio.sdk.internal.api.response

import com.google.gson.annotations.SerializedName
import com.privorio.sdk.internal.api.response.entity.CheckUpdateEntity

/**
 * The result of a charger's software update check.
 */
class CheckUpdateResponse(
    @SerializedName("data")
    val data: CheckUpdateEntity
)
