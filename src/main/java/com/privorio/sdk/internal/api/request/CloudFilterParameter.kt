/*
 * Wraps a list of CloudFilter conditions under a filters key and renders the wrapper as a JSON
 * string.
 */
package com.privorio.sdk.internal.api.request

import app.support.toJsonString
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

internal data class CloudFilterParameter(
    @SerializedName(FILTERS) val filters: List<CloudFilter>
) {
    /**
     * Creates a new Gson instance on each call.
     */
    fun toJson() = Gson().toJsonString(this)

    companion object {
        private const val FILTERS = "filters"
    }
}
