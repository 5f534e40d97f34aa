/*
 * Pairs an OCPP certificate role with whether that certificate is installed.
 */
package privorio

data class PrivorioOcppCertificate(
  val role: OcppCertificateRole,
  val isInstalled: Boolean
)
