package com.privorio.sdk.internal.api.response

import m9.c_2

/**
 * Public, though both fields are private; outside code can only compare or print it.
 */
data class ContractGroupResponse(
    @c_2("id")
    private val id: Int,
    @c_2("name")
    private val name: String
)
