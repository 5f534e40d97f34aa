package com.privorio.sdk.internal.api.request

import m9.c_2

/**
 * midEnabled is an Int rather than a Boolean, like margin and unit.
 */
internal data class PelreFenRequest(
    @c_2("mid_enabled")
    private val midEnabled: Int,
    @c_2("mid_margin")
    private val midSafetyMargin: Int,
    @c_2("mid_margin_unit")
    private val midSafetyMarginUnit: Int,
    @c_2("mid_serial_number")
    private val midSerialNumber: String
)
