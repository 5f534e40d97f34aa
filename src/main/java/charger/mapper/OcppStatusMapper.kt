/*
 * Converts the device OCPP activation state into ActivationStatus, one same-named value at a time.
 * The when lists all six states without an else, so a new device state will not compile until it
 * is mapped here.
 */
package charger.mapper

import app.charger4.ActivationStatus
import privorio.ActivationState

class OcppStatusMapper {
    fun mapOcppStatus(privorioOcppStatus: ActivationState): ActivationStatus {
        return when (privorioOcppStatus) {
            ActivationState.NOT_ACTIVATED -> ActivationStatus.NOT_ACTIVATED
            ActivationState.NOT_CONFIGURED -> ActivationStatus.NOT_CONFIGURED
            ActivationState.CONNECTION_ERROR -> ActivationStatus.CONNECTION_ERROR
            ActivationState.CONNECTION_REJECTED -> ActivationStatus.CONNECTION_REJECTED
            ActivationState.ACTIVATED -> ActivationStatus.ACTIVATED
            ActivationState.CERTIFICATE_VALIDATION_FAILED -> ActivationStatus.CERTIFICATE_VALIDATION_FAILED
        }
    }
}
