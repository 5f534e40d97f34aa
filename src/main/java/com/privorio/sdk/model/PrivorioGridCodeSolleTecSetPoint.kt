/*
 * Enumerates four set-point levels keyed by the integers 0 through 3.
 */
package com.privorio.sdk.model

enum class PrivorioGridCodeSolleTecSetPoint(val value: Int) {
    ZERO(0),
    LOW(1),
    MEDIUM(2),
    MAXIMUM(3);

    companion object {
        /**
         * Null or out-of-range codes, such as 4, yield ZERO.
         */
        fun fromValue(value: Int?): PrivorioGridCodeSolleTecSetPoint =
            values().find { it.value == value } ?: ZERO
    }
}
