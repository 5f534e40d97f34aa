package com.privorio.sdk.internal.api.response.entity

import m9.c_2

/**
 * Only id and email have defaults; name and surname must always be given.
 */
data class ContractGroupUserEntity(
    @c_2("id")
    var id: Long = 0,
    @c_2("name")
    var name: String,
    @c_2("surname")
    var surname: String,
    @c_2("email")
    var email: String? = null
)
