/*
 * Payment types keyed by lowercase string codes, with UNKNOWN as the lookup fallback.
 */
package com.privorio.sdk.model

enum class PrivorioPaymentType(val value: String) {
    TALBEVEX("talbevex"),
    CONTRACT_CHARGE("contract_charge"),
    UNKNOWN("unknown");

    companion object {
        /**
         * Matching is exact and case-sensitive, so "Contract_Charge" yields UNKNOWN.
         */
        fun fromValue(value: String) = values().find { it.value == value } ?: UNKNOWN
    }
}
