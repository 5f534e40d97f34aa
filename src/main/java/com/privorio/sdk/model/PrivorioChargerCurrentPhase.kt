/*
 * Maps the numeric phase codes 1 and 3 to enum constants.
 */
package com.privorio.sdk.model

enum class PrivorioChargerCurrentPhase(val type: Int){
    SINGLE_PHASE(1),
    THREE_PHASE(3);

    companion object {
        /**
         * Null or an unknown code, such as 2, returns null.
         */
        fun findByType(value: Int?): PrivorioChargerCurrentPhase? {
            return values().find { it.type == value }
        }
    }
}
