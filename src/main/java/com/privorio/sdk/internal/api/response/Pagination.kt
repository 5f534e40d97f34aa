/*
 * Paging metadata from the server: limit, offset, order field, sort value and total count, all
 * private and not exposed.
 */
package com.privorio.sdk.internal.api.response

import com.google.gson.annotations.SerializedName

data class Pagination(
    @SerializedName("limit")
    private val limit: Int,
    @SerializedName("offset")
    private val offset: Int,
    @SerializedName("orderBy")
    private val orderBy: String,
    @SerializedName("sort")
    private val sort: String,
    @SerializedName("total")
    private val total: Int
)
