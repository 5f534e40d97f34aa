package bapi.response.entity

import com.google.gson.annotations.SerializedName

/**
 * Paging information of the sessions stored in the charger.
 */
data class TotalSessionsInfoEntity(
    @SerializedName("last")
    val lastPage: Int,
    @SerializedName("size")
    val size: Int
)
