/*
 * Gson request body that carries one integer under the user_socket_locking key.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

internal data class BridaTroRequest(
    @SerializedName("user_socket_locking") val socketLocked: Int,
)
