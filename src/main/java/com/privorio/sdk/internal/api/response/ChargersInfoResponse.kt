package com.privorio.sdk.internal.api.response

import com.privorio.sdk.internal.api.response.entity.BradaTraEntity
import m9.c_2

/**
 * Response containing basic information of charging stations.
 */
internal class ChargersInfoResponse protected constructor() : BaseResponse(false, 0) {

    /**
     * List of charger information.
     */
    @c_2("chargers")
    val chargers: List<BradaTraEntity>? = null

}
