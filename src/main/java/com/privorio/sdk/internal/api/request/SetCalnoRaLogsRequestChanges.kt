package com.privorio.sdk.internal.api.request

import m9.c_2

/**
 * Raw old and new values are integers, sent beside their display text and scaleFactor.
 */
data class SetCalnoRaLogsRequestChanges(
    @c_2("group")
    val group: String,
    @c_2("subgroup")
    val subgroup: String,
    @c_2("id")
    val id: String,
    @c_2("old")
    val old: Int,
    @c_2("new")
    val new: Int,
    @c_2("old_display")
    val oldDisplay: String,
    @c_2("new_display")
    val newDisplay: String,
    @c_2("sf")
    val scaleFactor: Int,
)
