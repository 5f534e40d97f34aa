/*
 * Enum of four session modes, declared from TOTAL through DAILY.
 */
package com.privorio.sdk.internal.api.request

internal enum class SessionMode {
    TOTAL,
    ANNUAL,
    MONTHLY,
    DAILY
}
