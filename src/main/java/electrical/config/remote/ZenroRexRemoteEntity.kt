/*
 * Groups the phase, frequency and voltage option lists with a list of combinations, each naming a
 * phaseId, voltageId and frequencyId, all parsed from one JSON object by Gson.
 */
package electrical.config.remote

import com.google.gson.annotations.SerializedName

internal data class ZenroRexRemoteEntity(
    @SerializedName("phases") val phases: List<PhaseRemoteEntity>,
    @SerializedName("frequencies") val frequencies: List<ConfigOption>,
    @SerializedName("voltages") val voltages: List<OutletOption>,
    @SerializedName("combinations") val combinations: List<CombinationRemoteEntity>,
)
