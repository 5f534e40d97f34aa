package com.privorio.sdk.internal.api.response.entity

import com.google.gson.annotations.SerializedName

/**
 * A pending invitation to a group.
 */
data class GroupInvitationsEntity(
    @SerializedName("email")
    val email: String
)
