package app.charger4

/**
 * The charger's OCPP activation, one value for each privorio.ActivationState.
 */
enum class ActivationStatus {
    NOT_ACTIVATED,
    NOT_CONFIGURED,
    CONNECTION_ERROR,
    CONNECTION_REJECTED,
    ACTIVATED,
    CERTIFICATE_VALIDATION_FAILED;

    fun isEnabled(): Boolean = this != NOT_ACTIVATED && this != NOT_CONFIGURED
}
