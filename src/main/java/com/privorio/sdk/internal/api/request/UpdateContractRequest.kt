/*
 * Request body that Gson serializes to a single boolean field named signed.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

data class UpdateContractRequest(
    @SerializedName("signed") private val signed: Boolean
)
