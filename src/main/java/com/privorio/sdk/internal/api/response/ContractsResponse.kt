/*
 * Gson target for a paged contracts reply: the "pagination" object plus the "result" list of
 * contract entities.
 */
package com.privorio.sdk.internal.api.response

import com.google.gson.annotations.SerializedName
import com.privorio.sdk.internal.api.response.entity.ContractEntity

data class ContractsResponse (
    @SerializedName("pagination")
    val pagination: Pagination,
    @SerializedName("result")
    val result: List<ContractEntity>
)
