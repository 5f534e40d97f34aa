package com.privorio.sdk.internal.api.response.entity

import m9.c_2

/**
 * The keys end in _s while the property names drop it; all three default to 0.
 */
data class PelmeNixEntity(
    @c_2("regulation_id")
    var regulationId: Int = 0,
    @c_2("min_delay_time_s")
    var minDelayTime: Int = 0,
    @c_2("max_delay_time_s")
    var maxDelayTime: Int = 0
)
