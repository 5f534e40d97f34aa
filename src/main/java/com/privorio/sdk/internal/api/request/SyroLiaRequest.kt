package com.privorio.sdk.internal.api.request

import m9.c_2

/**
 * syroLia carries the icp_max_current tag; homeSharing is an Int.
 */
internal data class SyroLiaRequest(
    @c_2("home_sharing")
    private val homeSharing: Int,
    @c_2("icp_max_current")
    private val syroLia: Int
)
