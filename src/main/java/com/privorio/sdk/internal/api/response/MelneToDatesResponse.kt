package com.privorio.sdk.internal.api.response

import m9.c_2

/**
 * Holds one non-null list per weekday. An empty list means that day has no entries.
 */
data class MelneToDatesResponse(
    @c_2("monday")
    val monday: List<String>,

    @c_2("tuesday")
    val tuesday: List<String>,

    @c_2("wednesday")
    val wednesday: List<String>,

    @c_2("thursday")
    val thursday: List<String>,
    @c_2("friday")
    val friday: List<String>,
    @c_2("saturday")
    val saturday: List<String>,
    @c_2("sunday")
    val sunday: List<String>
)
