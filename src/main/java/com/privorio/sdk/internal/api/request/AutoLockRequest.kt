/*
 * Gson request body carrying the auto-lock flag and its time, both sent as strings.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

data class AutoLockRequest(
    @SerializedName(value = "auto_lock")
    val autoLock: String,
    @SerializedName(value = "auto_lock_time")
    val autoLockTime: String,
)
