/*
 * Gson-deserialized capability entry: its capability name and whether it is enabled.
 */
package app.api.capability

import com.google.gson.annotations.SerializedName

data class ApiCapabilityResponse(
    @SerializedName("capability_name") val key: String,
    @SerializedName("is_enabled") val isEnabled: Boolean
)
