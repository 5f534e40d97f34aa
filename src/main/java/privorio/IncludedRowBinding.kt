/*
 * Pairs an OCPP certificate role with the certificate text.
 */
package privorio

data class IncludedRowBinding(
    val role: OcppCertificateRole,
    val certificate: String,
) {
    override fun toString(): String = "PrivorioSetOcppCertificate(role=$role, certificate=$certificate)"
}
