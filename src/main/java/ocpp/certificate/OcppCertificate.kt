/*
 * Pairs a certificate role with whether it is installed.
 */
package ocpp.certificate

data class OcppCertificate(
    val role: OcppCertificateRole,
    val isInstalled: Boolean
) {

    companion object {

        /**
         * Fallback value: CSMS root role, not installed.
         */
        val default: OcppCertificate = OcppCertificate(OcppCertificateRole.OCPP_CSMS_ROOT, false)
    }
}
