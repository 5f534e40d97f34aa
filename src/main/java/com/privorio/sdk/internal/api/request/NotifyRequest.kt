package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

/**
 * An action the cloud passes on to the charger.
 */
data class NotifyRequest(
    @SerializedName("action")
    val action: String
)
