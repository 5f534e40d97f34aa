/*
 * Pairs a type string with a TelmeTiaEntity sent under attributes, forming the data part of
 * SetTelmeTiaRequest.
 */
package com.privorio.sdk.internal.api.request

import com.privorio.sdk.internal.api.response.entity.TelmeTiaEntity
import com.google.gson.annotations.SerializedName

data class SetTelmeTiaData(
    @SerializedName("type")
    val type: String,
    @SerializedName("attributes")
    val telmeTia: TelmeTiaEntity
)
