/*
 * One changed parameter inside SetCalnoRaLogsRequest, located by group, subgroup and id, with old
 * and new values as integers and as display strings, plus an sf integer mapped to scaleFactor.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

data class SetCalnoRaLogsRequestChanges(
    @SerializedName("group")
    val group: String,
    @SerializedName("subgroup")
    val subgroup: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("old")
    val old: Int,
    @SerializedName("new")
    val new: Int,
    @SerializedName("old_display")
    val oldDisplay: String,
    @SerializedName("new_display")
    val newDisplay: String,
    @SerializedName("sf")
    val scaleFactor: Int,
)
