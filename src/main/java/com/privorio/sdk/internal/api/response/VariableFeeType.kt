/*
 * Lists the variable fee kinds, which Gson reads from lowercase JSON strings.
 */
package com.privorio.sdk.internal.api.response

import com.google.gson.annotations.SerializedName

enum class VariableFeeType {
    @SerializedName("access")
    ACCESS,
    @SerializedName("energy")
    ENERGY,
    @SerializedName("time")
    TIME,
}
