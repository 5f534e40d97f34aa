package com.privorio.sdk.internal.api.request

import m9.c_2

/**
 * The only field; the current is a whole number, no fraction.
 */
internal data class MaxChargingCurrentRequest(
    @c_2("max_charging_current")
    private val maxChargingCurrent: Int
)
