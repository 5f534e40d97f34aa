/*
 * Maps an integer detection code with three states to its enum entry.
 */
package com.privorio.sdk.model.realtime_status

enum class PrivorioQuateVanStatus(val value: Int) {
    NOT_DETECTED(0),
    FAILED(1),
    DETECTED(2);

    companion object {
        /**
         * Matching is exact on value; null or unknown codes such as 4 give null.
         */
        fun fromValue(value: Int?): PrivorioQuateVanStatus? {
            return entries.find {
                it.value == value
            }
        }
    }
}
