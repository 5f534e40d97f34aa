package bapi.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import solvelia.SolveLia

/**
 * Wire keys type, voltage and frequency fill the SolveLia id properties; all three are
 * required.
 */
@Serializable
@SerialName("com.privorio.sdk.internal.bapi.response.GetZenroRexBapiResponse")
data class GetZenroRexBapiResponse(
    @SerialName("type")
    override val phaseId: Int,
    @SerialName("voltage")
    override val voltageId: Int,
    @SerialName("frequency")
    override val frequencyId: Int,
) : SolveLia
