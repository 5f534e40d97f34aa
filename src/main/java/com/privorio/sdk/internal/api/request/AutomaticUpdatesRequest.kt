/*
 * Gson request body that turns the software auto-update flag on or off.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

data class AutomaticUpdatesRequest(
    @SerializedName("software_auto_update_enabled") val enabled: Boolean
)
