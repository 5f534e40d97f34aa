package com.privorio.sdk.internal.api.response

import com.google.gson.annotations.SerializedName
import solvelia.SolveLiaDto

/**
 * This phase-only variant exposes "phase_id" through SolveLiaDto.
 */
data class GetPhaseConfigCloudResponse(
    @SerializedName("phase_id")
    override val phaseId: Int
) : SolveLiaDto
