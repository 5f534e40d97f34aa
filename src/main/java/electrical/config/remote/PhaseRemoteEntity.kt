/*
 * Holds a phase's numeric id and its name, parsed from JSON by Gson.
 */
package electrical.config.remote

import com.google.gson.annotations.SerializedName

internal data class PhaseRemoteEntity(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
)
