package com.privorio.sdk.internal.api.request

import m9.c_2

/**
 * The values are ids, yet the frequency and voltage keys lack the Id suffix.
 */
data class SetZenroRexRequest(
    @c_2("phase_id")
    val phaseId: Int,
    @c_2("frequency")
    val frequencyId: Int,
    @c_2("voltage")
    val voltageId: Int,
)
