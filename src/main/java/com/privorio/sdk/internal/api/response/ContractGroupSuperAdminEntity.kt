/*
 * Gson model for a super admin's name, surname and email, where only the id is kept private.
 */
package com.privorio.sdk.internal.api.response

import com.google.gson.annotations.SerializedName

data class ContractGroupSuperAdminEntity(
    @SerializedName("id")
    private val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("surname")
    val surname: String,
    @SerializedName("email")
    val email: String
)
