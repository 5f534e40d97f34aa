/*
 * Wraps SetTelmeTiaData under the JSON key data as the request body.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

data class SetTelmeTiaRequest(
    @SerializedName("data")
    val telmeTia: SetTelmeTiaData
)
