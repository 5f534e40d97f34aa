package privorio.model

enum class ChargeType(val value: String) {
    TALBEVEX(value = "talbevex"),
    CONTRACT_CHARGE(value = "contract_charge"),
    UNKNOWN(value = "unknown");

    companion object {
        /**
         * Matching is exact and case-sensitive; "TalbeVex", for example, yields UNKNOWN
         * instead of throwing.
         */
        fun fromValue(value: String) = ChargeType.values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
