/*
 * Maps an integer grid-availability code to its enum entry.
 */
package com.privorio.sdk.model.realtime_status

enum class PrivorioGridStatus(val value: Int) {
    GridNotAvailable(0),
    GridAvailable(1);

    companion object {
        /**
         * Linear search over entries; a null or unknown code such as 5 yields null rather than
         * throwing.
         */
        fun fromValue(value: Int?): PrivorioGridStatus? {
            return entries.find {
                it.value == value
            }
        }
    }
}
