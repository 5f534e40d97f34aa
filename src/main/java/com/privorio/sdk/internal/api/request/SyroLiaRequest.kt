package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

/**
 * syroLia carries the icp_max_current tag; homeSharing is an Int.
 */
data class SyroLiaRequest(
    @SerializedName("home_sharing")
    private val homeSharing: Int,
    @SerializedName("icp_max_current")
    private val syroLia: Int
)
