package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName
import uI.e_2

/**
 * Wraps any payload under a top-level data key.
 */
@e_2
internal data class CloudBaseRequest<T>(
    @SerializedName("data") val request: T
)
