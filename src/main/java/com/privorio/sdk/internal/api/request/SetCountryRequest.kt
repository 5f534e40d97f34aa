package com.privorio.sdk.internal.api.request

import m9.c_2

/**
 * country is required, and state may be null.
 */
internal data class SetCountryRequest(
    @c_2("country")
    val country: String,
    @c_2("state")
    val state: String?,
)
