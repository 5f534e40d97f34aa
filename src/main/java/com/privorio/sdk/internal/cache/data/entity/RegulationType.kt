package com.privorio.sdk.internal.cache.data.entity

/**
 * Enum class representing the regulation that being processed of the charger.
 * @param DELAY : Delay regulation.
 */
enum class RegulationType {
    /**
     * This is the only value, so an exhaustive when needs just this one branch.
     */
    DELAY
}
