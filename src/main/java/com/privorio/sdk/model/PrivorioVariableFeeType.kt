package com.privorio.sdk.model

/**
 * Type of configured variable fee for the charger.
 */
enum class PrivorioVariableFeeType {
    /**
     * Charging costs will be calculated based on the amount of energy used.
     */
    ENERGY,
    /**
     * Charging costs will be calculated based on the charging duration.
     */
    TIME,
    /**
     * Charging costs don't change based on parameters like charging duration or energy used.
     */
    ACCESS;

    companion object {
        /**
         * Matches the entry name ignoring case, so "energy" and "ENERGY" both give ENERGY. Any
         * unmatched value, including empty, falls back to ACCESS.
         */
        fun fromValue(value: String): PrivorioVariableFeeType {
            return entries.firstOrNull { it.name.lowercase() == value.lowercase() } ?: ACCESS
        }
    }
}
