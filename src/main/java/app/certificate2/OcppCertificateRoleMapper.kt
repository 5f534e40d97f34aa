/*
 * Translates certificate roles both ways between the app's OcppCertificateRole and
 * privorio.OcppCertificateRole, which both use the same six names here. toOcppRole serves outgoing
 * requests in CertificateRequestMapper and CertificateRoleRequestMapper. fromOcppRole serves
 * certificates read back in CertificateMapper. The two methods are inverses, so converting any
 * role one way and back gives the same role. A value added to either enum must be added to both
 * methods to keep that property and to compile.
 */
package app.certificate2

import ocpp.certificate.OcppCertificateRole

internal class OcppCertificateRoleMapper {
    /**
     * Exhaustive over the six app roles; for example, OCPP_V2G_CHAIN becomes the privorio
     * OCPP_V2G_CHAIN.
     */
    fun toOcppRole(ocppCertificateRole: OcppCertificateRole): privorio.OcppCertificateRole {
        return when (ocppCertificateRole) {
            OcppCertificateRole.OCPP_CSMS_ROOT -> {
                privorio.OcppCertificateRole.OCPP_CSMS_ROOT
            }

            OcppCertificateRole.OCPP_CSMS_ROOT_FALLBACK -> {
                privorio.OcppCertificateRole.OCPP_CSMS_ROOT_FALLBACK
            }

            OcppCertificateRole.OCPP_MANUFACTURER_ROOT -> {
                privorio.OcppCertificateRole.OCPP_MANUFACTURER_ROOT
            }

            OcppCertificateRole.OCPP_MO_ROOT -> {
                privorio.OcppCertificateRole.OCPP_MO_ROOT
            }

            OcppCertificateRole.OCPP_V2G_ROOT -> {
                privorio.OcppCertificateRole.OCPP_V2G_ROOT
            }

            OcppCertificateRole.OCPP_V2G_CHAIN -> {
                privorio.OcppCertificateRole.OCPP_V2G_CHAIN
            }
        }
    }

    /**
     * Mirror of toOcppRole, branch for branch.
     */
    fun fromOcppRole(ocppCertificateRole: privorio.OcppCertificateRole): OcppCertificateRole {
        return when (ocppCertificateRole) {
            privorio.OcppCertificateRole.OCPP_CSMS_ROOT -> {
                OcppCertificateRole.OCPP_CSMS_ROOT
            }

            privorio.OcppCertificateRole.OCPP_CSMS_ROOT_FALLBACK -> {
                OcppCertificateRole.OCPP_CSMS_ROOT_FALLBACK
            }

            privorio.OcppCertificateRole.OCPP_MANUFACTURER_ROOT -> {
                OcppCertificateRole.OCPP_MANUFACTURER_ROOT
            }

            privorio.OcppCertificateRole.OCPP_MO_ROOT -> {
                OcppCertificateRole.OCPP_MO_ROOT
            }

            privorio.OcppCertificateRole.OCPP_V2G_ROOT -> {
                OcppCertificateRole.OCPP_V2G_ROOT
            }

            privorio.OcppCertificateRole.OCPP_V2G_CHAIN -> {
                OcppCertificateRole.OCPP_V2G_CHAIN
            }
        }
    }
}
