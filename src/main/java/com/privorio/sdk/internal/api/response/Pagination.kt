package com.privorio.sdk.internal.api.response

import m9.c_2

/**
 * Every field is private, so outside code reaches them only through equals, hashCode and toString.
 */
internal data class Pagination(
    @c_2("limit")
    private val limit: Int,
    @c_2("offset")
    private val offset: Int,
    @c_2("orderBy")
    private val orderBy: String,
    @c_2("sort")
    private val sort: String,
    @c_2("total")
    private val total: Int
)
