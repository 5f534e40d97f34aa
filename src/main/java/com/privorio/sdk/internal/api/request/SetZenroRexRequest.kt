/*
 * Three integer ids; Gson writes frequencyId and voltageId under the plain frequency and voltage
 * keys.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

data class SetZenroRexRequest(
    @SerializedName("phase_id")
    val phaseId: Int,
    @SerializedName("frequency")
    val frequencyId: Int,
    @SerializedName("voltage")
    val voltageId: Int,
)
