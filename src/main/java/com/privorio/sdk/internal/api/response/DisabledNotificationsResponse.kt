/*
 * Holds the reply's "result" array as a primitive int array.
 */
package com.privorio.sdk.internal.api.response

import com.google.gson.annotations.SerializedName

data class DisabledNotificationsResponse(
    @SerializedName("result")
    val result: IntArray
)
