/*
 * Sends whole SessionUploadEntity objects under the key sessions and is marked deprecated with an
 * empty message.
 */
package com.privorio.sdk.internal.api.request

import com.privorio.sdk.internal.cache.data.entity.SessionUploadEntity
import com.google.gson.annotations.SerializedName

@Deprecated("")
data class SessionsRequest(
    @SerializedName("sessions")
    val sessions: List<SessionUploadEntity>
)
