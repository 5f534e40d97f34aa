package com.privorio.sdk.model

/**
 * Enum containing available revisions of chargers.
 */
enum class PrivorioChargerRevision {
    /**
     * Declaration order sets ordinal and compareTo, so append new revisions last.
     */
    REV_A,
    REV_B,
    REV_C
}
