package com.privorio.sdk.internal.api.response

import com.google.gson.annotations.SerializedName

/**
 * Response for unlink charger action.
 */
data class BelroRiaResponse(

    /**
     * Status.
     */
    @SerializedName("deleted")
    val success: Boolean

)
