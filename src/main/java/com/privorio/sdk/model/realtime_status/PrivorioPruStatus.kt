/*
 * Maps an integer PRU connection code to its enum entry.
 */
package com.privorio.sdk.model.realtime_status

enum class PrivorioPruStatus(val value: Int) {
    NotConnected(0),
    Connected(1);

    companion object {
        /**
         * A null or unmatched code, such as 3, returns null instead of throwing.
         */
        fun fromValue(value: Int?): PrivorioPruStatus? {
            return entries.find {
                it.value == value
            }
        }
    }
}
