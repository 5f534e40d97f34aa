/*
 * Maps an invite reply: Gson reads "result" into a private list of strings and each "errors" item
 * into a nested pair.
 */
package com.privorio.sdk.internal.api.response

import com.google.gson.annotations.SerializedName

data class InviteEmailsToAccessConfigResponse(
    @SerializedName("result")
    private val users: List<String>,
    @SerializedName("errors")
    val errors: List<InviteToUserGroupOfChargersErrorResponse>
) {

    /**
     * Both fields are nullable, so an error item may lack its message or its user.
     */
    data class InviteToUserGroupOfChargersErrorResponse(
        @SerializedName("message")
        private val message: String?,
        @SerializedName("user")
        private val user: String?
    )
}
