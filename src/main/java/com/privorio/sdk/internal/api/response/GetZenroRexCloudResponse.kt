package com.privorio.sdk.internal.api.response

import com.google.gson.annotations.SerializedName
import solvelia.SolveLia

/**
 * The "voltage" and "frequency" keys hold ids, which are exposed through SolveLia.
 */
data class GetZenroRexCloudResponse(
    @SerializedName("phase_id")
    override val phaseId: Int,
    @SerializedName("voltage")
    override val voltageId: Int,
    @SerializedName("frequency")
    override val frequencyId: Int
) : SolveLia
