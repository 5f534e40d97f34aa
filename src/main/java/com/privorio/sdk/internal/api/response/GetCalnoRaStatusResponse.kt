/*
 * Maps the reply's single "grid_codes_enabled" flag onto solleVanEnabled.
 */
package com.privorio.sdk.internal.api.response

import com.google.gson.annotations.SerializedName

data class GetCalnoRaStatusResponse(
    @SerializedName("grid_codes_enabled")
    val solleVanEnabled: Boolean
)
