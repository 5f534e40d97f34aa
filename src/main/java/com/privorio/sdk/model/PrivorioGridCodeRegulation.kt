/*
 * Pairs each grid-code regulation with an integer code and display text.
 */
package com.privorio.sdk.model

enum class PrivorioGridCodeRegulation(val value: Int, val description: String) {
    NONE(0, "None"),
    UKG99(1, "UK G99"),
    DEVDE4105(2, "DE VDE4105");

    companion object {
        /**
         * Null or unmatched codes, such as 7, resolve to NONE.
         */
        fun fromValue(value: Int?): PrivorioGridCodeRegulation =
            values().find { it.value == value } ?: NONE
    }
}
