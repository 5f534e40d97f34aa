/*
 * Holds one combination of phase, voltage and frequency ids, parsed from JSON by Gson.
 */
package electrical.config.remote

import com.google.gson.annotations.SerializedName

internal data class CombinationRemoteEntity(
    @SerializedName("phaseId") val phaseId: Int,
    @SerializedName("voltageId") val voltageId: Int,
    @SerializedName("frequencyId") val frequencyId: Int,
)
