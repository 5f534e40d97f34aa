package com.privorio.sdk.internal.api.request

import m9.c_2

/**
 * All four fields are non-null Strings and none has a default.
 */
internal data class OcppConfigRequest(
    @c_2("address")
    private val address: String,
    @c_2("type")
    private val type: String,
    @c_2("password")
    private val password: String,
    @c_2("chargePointIdentity")
    private val chargePointIdentity: String
)
