/*
 * Wraps one session entity read from the JSON "attributes" field.
 */
package com.privorio.sdk.internal.api.response

import com.google.gson.annotations.SerializedName
import com.privorio.sdk.internal.api.response.entity.SessionEntity

data class SessionDataResponse(
    @SerializedName("attributes")
    val session: SessionEntity
)
