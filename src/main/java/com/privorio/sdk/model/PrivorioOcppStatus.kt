/*
 * Maps OCPP status codes 0 to 4 to named states with string values; fromCode turns a raw code,
 * null included, into a state.
 */
package com.privorio.sdk.model

/**
 * OCPP Status
 */
enum class PrivorioOcppStatus(private val code: Int, val value: String) {
    NOT_ACTIVATED(0, "not_activated"),
    NOT_CONFIGURED(1, "not_configured"),
    CONNECTION_ERROR(2, "connection_error"),
    CONNECTION_REJECTED(3, "connection_rejected"),
    ACTIVATED(4, "connection_accepted");

    fun isActivated(): Boolean {
        // True for every state but NOT_ACTIVATED, NOT_CONFIGURED included.
        return this != NOT_ACTIVATED
    }

    fun isEnabled(): Boolean {
        // A connection error or rejection still counts as enabled.
        if (this == NOT_ACTIVATED || this == NOT_CONFIGURED) {
            return false
        }
        return true
    }

    companion object {
        /**
         * Returns the status from its code
         *
         * @param code (Int?)
         * @return [PrivorioOcppStatus]
         */
        fun fromCode(code: Int?): PrivorioOcppStatus {
            for (status in values()) {
                if (code != null && status.code == code) {
                    return status
                }
            }
            // Reached for null or any code outside 0 to 4, e.g. 7.
            return NOT_ACTIVATED
        }
    }
}
