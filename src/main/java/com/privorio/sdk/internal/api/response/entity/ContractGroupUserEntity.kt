/*
 * Gson maps the JSON keys id, name, surname and email onto this user record; only email may be
 * null.
 */
package com.privorio.sdk.internal.api.response.entity

import com.google.gson.annotations.SerializedName

data class ContractGroupUserEntity(
    @SerializedName("id")
    var id: Long = 0,
    @SerializedName("name")
    var name: String,
    @SerializedName("surname")
    var surname: String,
    @SerializedName("email")
    var email: String? = null
)
