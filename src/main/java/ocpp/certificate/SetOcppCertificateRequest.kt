/*
 * Carries a certificate string with the role it is to be set under.
 */
package ocpp.certificate

data class SetOcppCertificateRequest(
    val role: OcppCertificateRole,
    val certificate: String
)
