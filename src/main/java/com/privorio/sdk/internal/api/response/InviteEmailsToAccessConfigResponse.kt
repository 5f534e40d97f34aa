package com.privorio.sdk.internal.api.response

import m9.c_2

/**
 * users is private, so code outside this class can read only the errors list.
 */
data class InviteEmailsToAccessConfigResponse(
    @c_2("result")
    private val users: List<String>,
    @c_2("errors")
    val errors: List<InviteToUserGroupOfChargersErrorResponse>
) {

    data class InviteToUserGroupOfChargersErrorResponse(
        @c_2("message")
        private val message: String?,
        @c_2("user")
        private val user: String?
    )
}
