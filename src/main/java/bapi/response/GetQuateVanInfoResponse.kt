package bapi.response

import bapi.response.entity.QuateVanInfoEntity
import com.google.gson.annotations.SerializedName

/**
 * The charger's answer about its external meter; absent when no meter is installed.
 */
data class GetQuateVanInfoResponse(
    @field:SerializedName("r")
    val quateVan: QuateVanInfoEntity? = null
)
