/*
 * An OCPP certificate string paired with the role it is for.
 */
package privorio

data class SetOcppCertificate(val role: OcppCertificateRole, val certificate: String)
