package bapi.response

import bapi.response.entity.TotalSessionsInfoEntity
import com.google.gson.annotations.SerializedName

/**
 * The charger's answer about the sessions it stores.
 */
data class GetSessionsInfoResponse(
    @field:SerializedName("r")
    val sessionsInfo: TotalSessionsInfoEntity? = null
)
