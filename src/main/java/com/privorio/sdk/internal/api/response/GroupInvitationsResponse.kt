/*
 * Unwraps a paged invitations reply: each "data" item holds its invitation under "attributes", and
 * "links" holds the next page.
 */
package com.privorio.sdk.internal.api.response

import com.google.gson.annotations.SerializedName
import com.privorio.sdk.internal.api.response.entity.GroupInvitationsEntity

data class GroupInvitationsResponse(
    @SerializedName("data")
    val invitations: List<InvitationDataResponse>,
    @SerializedName("links")
    val links: Links
) {
    /**
     * Declared nullable, so an absent or null "next" link is allowed.
     */
    data class Links(
        @SerializedName("next")
        val next: String?,
    )

    data class InvitationDataResponse(
        @SerializedName("attributes")
        val invitation: GroupInvitationsEntity,
    )
}
