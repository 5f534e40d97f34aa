/*
 * Deprecated generic wrapper that nests any request object under a data key.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

@Deprecated("")
data class CloudBaseRequest<T>(
    @SerializedName("data") val request: T
)
