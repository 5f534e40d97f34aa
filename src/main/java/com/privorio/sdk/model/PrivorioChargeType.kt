/*
 * Charge types, each tied to the string that fromType matches against.
 */
package com.privorio.sdk.model

enum class PrivorioChargeType(val type: String) {

    PRIVATE("Private"),

    PUBLIC("Public");
    companion object {
        /**
         * The match on type is exact and case-sensitive, so null or an unknown string such as
         * "private" returns null.
         */
        fun fromType(value: String?): PrivorioChargeType? =
            entries.find { it.type == value }
    }
}
