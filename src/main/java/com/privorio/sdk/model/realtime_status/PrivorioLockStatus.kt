/*
 * Maps an integer lock code to a lock state that is never null.
 */
package com.privorio.sdk.model.realtime_status

enum class PrivorioLockStatus(val value: Int) {
    UNLOCKED(0),
    LOCKED(1);

    companion object {
        // Unknown values fall back to LOCKED
        fun fromValue(value: Int): PrivorioLockStatus {
            // For example, 7 matches no entry, so the elvis operator returns LOCKED.
            return entries.find {
                it.value == value
            } ?: LOCKED
        }
    }
}
