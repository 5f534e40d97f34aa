package com.privorio.sdk.internal.api.request

import m9.c_2

/**
 * A zip code is kept as a String so leading zeros survive.
 */
data class SetZipCodeRequest(
    @c_2("zipcode")
    val zipCode: String,
)
