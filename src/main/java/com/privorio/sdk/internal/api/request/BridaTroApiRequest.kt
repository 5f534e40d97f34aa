/*
 * Holds one integer that Gson writes under the user_socket_locking key.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

data class BridaTroApiRequest(
    @SerializedName("user_socket_locking")
    val socketLocked: Int,
)
