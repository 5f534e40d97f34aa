package com.privorio.sdk.internal.api.response.entity

import m9.c_2

/**
 * Only measureMode has a default (0); serialNumber and model are required.
 */
data class QuateVanInfoEntity(
    @c_2("serial_number")
    var serialNumber: String,
    @c_2("measure_mode")
    var measureMode: Int = 0,
    @c_2("model")
    var model: String
)
