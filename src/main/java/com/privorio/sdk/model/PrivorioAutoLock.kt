/*
 * Public auto-lock setting holding an enabled flag and a time in seconds; only code inside the SDK
 * module can construct it.
 */
package com.privorio.sdk.model

public data class PrivorioAutoLock internal constructor(
    public val isEnabled: Boolean,
    public val timeInSeconds: Int,
)
