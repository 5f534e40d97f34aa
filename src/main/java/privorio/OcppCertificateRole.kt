/*
 * Names the six OCPP certificate roles a certificate can have.
 */
package privorio

enum class OcppCertificateRole {
  OCPP_CSMS_ROOT,
  OCPP_CSMS_ROOT_FALLBACK,
  OCPP_MANUFACTURER_ROOT,
  OCPP_MO_ROOT,
  OCPP_V2G_ROOT,
  OCPP_V2G_CHAIN
}
