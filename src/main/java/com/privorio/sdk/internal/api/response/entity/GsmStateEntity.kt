/*
 * Maps the integer GSM state codes 1 to 5 onto named states.
 */
package com.privorio.sdk.internal.api.response.entity

enum class GsmStateEntity(val value: Int) {
    DISCONNECTED(1),
    CONNECTING(2),
    CONNECTED(3),
    CONFIGURING(4),
    ERROR(5);
    
    companion object {
        /**
         * Returns the first constant whose code equals value, so a null or unknown code returns
         * null.
         */
        fun fromValue(value: Int?): GsmStateEntity? {
            return values().firstOrNull { it.value == value }
        }
    }
}
