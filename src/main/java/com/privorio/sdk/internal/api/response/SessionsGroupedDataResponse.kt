/*
 * Wraps one grouped session entity read from the JSON "attributes" field.
 */
package com.privorio.sdk.internal.api.response

import com.google.gson.annotations.SerializedName
import com.privorio.sdk.internal.api.response.entity.SessionGroupedEntity

data class SessionsGroupedDataResponse(
    @SerializedName("attributes")
    val groupedSession: SessionGroupedEntity
)
