/*
 * Carries one Boolean that Gson writes under the grid_codes_enabled key.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

data class SetCalnoRaStatusRequest(
    @SerializedName("grid_codes_enabled")
    val solleVanEnabled: Boolean,
)
