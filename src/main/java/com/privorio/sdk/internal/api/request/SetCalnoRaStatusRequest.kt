package com.privorio.sdk.internal.api.request

import m9.c_2

/**
 * A single flag that turns grid codes on or off.
 */
data class SetCalnoRaStatusRequest(
    @c_2("grid_codes_enabled")
    val solleVanEnabled: Boolean,
)
