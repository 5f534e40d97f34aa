/*
 * Turns a charger's OCPP activation status into the card model shown for it, or returns null when
 * OCPP is not enabled. The public method first reduces the activation status to a private
 * connection state. It then chooses each of the four card fields from that state with its own when
 * block: title, description, border colour and background colour. ERROR and INVALID_CERTIFICATE
 * share a title and colours and differ only in description.
 */
package app.charger.status

import app.charger4.ActivationStatus
import app.dorvolio.VelteLioOcppUiModel
import app.resources.R
import app.theme.StateColor

class OcppStatusInfoMapper {

    fun toStatusInfo(
        ocppStatus: ActivationStatus
    ): VelteLioOcppUiModel? {
       // The enabled check comes first, so toInternalStatus runs only for enabled statuses.
       return if (ocppStatus.isEnabled()) {
            val status = ocppStatus.toInternalStatus()
            VelteLioOcppUiModel(
                title = when (status) {
                    ConnectionState.CONNECTING -> R.string.ocpp_veltelio_title_handshake
                    ConnectionState.CONNECTED -> R.string.ocpp_veltelio_title_successful
                    ConnectionState.ERROR,
                    ConnectionState.INVALID_CERTIFICATE -> R.string.ocpp_veltelio_title_error
                },
                description = when (status) {
                    ConnectionState.CONNECTING -> R.string.ocpp_veltelio_description_handshake
                    ConnectionState.CONNECTED -> R.string.ocpp_veltelio_description_successful
                    ConnectionState.ERROR -> R.string.ocpp_veltelio_description_rejected
                    ConnectionState.INVALID_CERTIFICATE -> R.string.ocpp_veltelio_description_invalid_certificate
                },
                borderColor = when (status) {
                    ConnectionState.CONNECTING -> StateColor.FillWarningOnMuted
                    ConnectionState.CONNECTED -> StateColor.FillHighlight
                    ConnectionState.ERROR,
                    ConnectionState.INVALID_CERTIFICATE-> StateColor.StrokeError
                },
                backgroundColor = when (status) {
                    ConnectionState.CONNECTING -> StateColor.BackgroundWarningMuted
                    ConnectionState.CONNECTED -> StateColor.BackgroundSuccessMuted
                    ConnectionState.ERROR,
                    ConnectionState.INVALID_CERTIFICATE -> StateColor.BackgroundErrorMuted
                }
            )
        } else {
            null
        }
    }

    /**
     * Any activation status not named here falls to CONNECTED, so a value added to
     * ActivationStatus later shows the successful card without a compile error.
     */
    private fun ActivationStatus.toInternalStatus(): ConnectionState = when (this) {
        ActivationStatus.CONNECTION_ERROR -> ConnectionState.CONNECTING
        ActivationStatus.CONNECTION_REJECTED -> ConnectionState.ERROR
        ActivationStatus.CERTIFICATE_VALIDATION_FAILED -> ConnectionState.INVALID_CERTIFICATE
        else -> ConnectionState.CONNECTED
    }
}
