/*
 * Gson model for a contract group's id and name, both private fields.
 */
package com.privorio.sdk.internal.api.response

import com.google.gson.annotations.SerializedName

data class ContractGroupResponse(
    @SerializedName("id")
    private val id: Int,
    @SerializedName("name")
    private val name: String
)
