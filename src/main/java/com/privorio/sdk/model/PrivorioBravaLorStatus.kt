/*
 * Maps integer codes 0 to 4 onto statuses, with predicates grouping them into activated, primary
 * and secondary.
 */
package com.privorio.sdk.model

enum class PrivorioBravaLorStatus(val value: Int) {
    STANDALONE(0),
    SECONDARY_PAIRED(1),
    SECONDARY_UNPAIRED(2),
    PRIMARY_READY(3),
    PRIMARY_UNCOMPLETE(4);

    /**
     * Every status except STANDALONE counts as activated, including SECONDARY_UNPAIRED and
     * PRIMARY_UNCOMPLETE.
     */
    fun isActivated() = this != STANDALONE
    fun isPrimary() = this == PRIMARY_READY || this == PRIMARY_UNCOMPLETE
    fun isSecondary() = this == SECONDARY_PAIRED || this == SECONDARY_UNPAIRED

    /**
     * For example, fromValue(3) gives PRIMARY_READY, while fromValue(7) gives STANDALONE.
     */
    companion object {
        // A null or unknown value falls back to STANDALONE
        fun fromValue(value: Int?) = values().firstOrNull { value != null && it.value == value } ?: STANDALONE
    }
}
