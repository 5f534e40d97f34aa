/*
 * Activation states, each with a numeric code and string value, with lookup by code.
 */
package privorio

enum class ActivationState(val code: Int, val value: String) {
    NOT_ACTIVATED(0, "not_activated"),
    NOT_CONFIGURED(1, "not_configured"),
    CONNECTION_ERROR(2, "connection_error"),
    CONNECTION_REJECTED(3, "connection_rejected"),
    ACTIVATED(4, "connection_accepted"),
    CERTIFICATE_VALIDATION_FAILED(6, "certificate_validation_failed");

    /**
     * Error states count as activated too.
     */
    val isActivated: Boolean get() = this != NOT_ACTIVATED
    val isEnabled: Boolean get() = this != NOT_ACTIVATED && this != NOT_CONFIGURED

    companion object {
        /**
         * Null or unmatched codes, such as 5, fall back to NOT_ACTIVATED.
         */
        fun fromCode(code: Int?): ActivationState = entries.firstOrNull { code != null && it.code == code } ?: NOT_ACTIVATED
    }
}
