package com.privorio.sdk.internal.api.response.entity

import m9.c_2

/**
 * Every field is required and non-null, with no defaults.
 */
data class CountryEntity(
    @c_2("id")
    val id: Long,
    @c_2("code")
    val code: String,
    @c_2("name")
    val name: String
)
