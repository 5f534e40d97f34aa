/*
 * Maps integer codes to reactive modes and resolves incoming codes back to a mode.
 */
package com.privorio.sdk.model

enum class PrivorioGridCodeOperatorReactiveMode(val value: Int) {
    FIXED_MODE(0),
    ACTIVE_POWER_RATIO_MODE(1);

    companion object {
        /**
         * Null or unknown codes, such as 5, fall back to FIXED_MODE.
         */
        fun fromValue(value: Int?): PrivorioGridCodeOperatorReactiveMode =
            values().find { it.value == value } ?: FIXED_MODE
    }
}
