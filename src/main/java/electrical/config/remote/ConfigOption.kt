/*
 * Gson model pairing a numeric option id with its integer value.
 */
package electrical.config.remote

import com.google.gson.annotations.SerializedName

internal data class ConfigOption(
    @SerializedName("id") val id: Int,
    @SerializedName("value") val value: Int,
)
