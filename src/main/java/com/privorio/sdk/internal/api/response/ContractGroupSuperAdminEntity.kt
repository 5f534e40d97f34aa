package com.privorio.sdk.internal.api.response

import m9.c_2

/**
 * Only id is private; name, surname and email are readable.
 */
data class ContractGroupSuperAdminEntity(
    @c_2("id")
    private val id: Int,
    @c_2("name")
    val name: String,
    @c_2("surname")
    val surname: String,
    @c_2("email")
    val email: String
)
