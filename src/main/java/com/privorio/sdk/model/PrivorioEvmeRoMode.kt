/*
 * Converts integer codes into modes, each mode carrying its own code.
 */
package com.privorio.sdk.model

enum class PrivorioEvmeRoMode(val value:Int) {
    ECO_MODE(0),
    CUSTOM_MODE(1);

    companion object {
        fun fromValue(value: Int): PrivorioEvmeRoMode {
            // Unknown codes fall back to ECO_MODE, so fromValue(5) returns ECO_MODE.
            return values().firstOrNull { it.value == value } ?: ECO_MODE
        }
    }
}
