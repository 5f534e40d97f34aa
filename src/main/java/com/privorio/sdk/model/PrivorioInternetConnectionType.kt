/*
 * Maps the integer connection codes 0, 1 and 2 to enum entries and gives each entry a short
 * lowercase label.
 */
package com.privorio.sdk.model

enum class PrivorioInternetConnectionType(val type: Int) {
    ETHERNET(0), WIFI(1),MOBILE(2);
    override fun toString(): String = when(fromType(type)) {
        ETHERNET -> "eth"
        WIFI -> "wifi"
        MOBILE -> "mobile"
        null -> ""
    }
    companion object {
        /**
         * Returns null for a null or unknown code, for example 5.
         */
        fun fromType(value: Int?): PrivorioInternetConnectionType? {
            PrivorioInternetConnectionType.values().forEach {
                if (value != null) {
                    if (it.type == value) return it
                }
            }
            return null
        }
    }
}
