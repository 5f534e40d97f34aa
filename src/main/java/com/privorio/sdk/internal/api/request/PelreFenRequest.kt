/*
 * Gson body of three integers sent under mid_enabled, mid_margin and mid_margin_unit, plus a
 * mid_serial_number string; mid_enabled is an Int, not a Boolean.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

data class PelreFenRequest(
    @SerializedName("mid_enabled")
    private val midEnabled: Int,
    @SerializedName("mid_margin")
    private val midSafetyMargin: Int,
    @SerializedName("mid_margin_unit")
    private val midSafetyMarginUnit: Int,
    @SerializedName("mid_serial_number")
    private val midSerialNumber: String
)
