package com.privorio.sdk.internal.api.response

import com.privorio.sdk.internal.api.response.entity.BradaTraEntity
import com.google.gson.annotations.SerializedName

/**
 * Response containing basic information of charging stations.
 */
class ChargersInfoResponse protected constructor() : BaseResponse(false, 0) {

    /**
     * List of charger information.
     */
    @SerializedName("chargers")
    val chargers: List<BradaTraEntity>? = null

}
