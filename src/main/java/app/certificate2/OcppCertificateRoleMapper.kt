package app.certificate2

import ocpp.certificate.OcppCertificateRole

/**
 * Name-for-name mapping between the app and chargerapi role enums. toOcppRole and fromOcppRole are
 * exact inverses, so a role added to either enum needs a branch in both directions. The else-less
 * when blocks forces this at compile time.
 */
internal class OcppCertificateRoleMapper {
    /**
     * Used for outgoing install and role requests.
     */
    fun toOcppRole(ocppCertificateRole: OcppCertificateRole): chargerapi.OcppCertificateRole {
        return when (ocppCertificateRole) {
            OcppCertificateRole.OCPP_CSMS_ROOT -> {
                chargerapi.OcppCertificateRole.OCPP_CSMS_ROOT
            }

            OcppCertificateRole.OCPP_CSMS_ROOT_FALLBACK -> {
                chargerapi.OcppCertificateRole.OCPP_CSMS_ROOT_FALLBACK
            }

            OcppCertificateRole.OCPP_MANUFACTURER_ROOT -> {
                chargerapi.OcppCertificateRole.OCPP_MANUFACTURER_ROOT
            }

            OcppCertificateRole.OCPP_MO_ROOT -> {
                chargerapi.OcppCertificateRole.OCPP_MO_ROOT
            }

            OcppCertificateRole.OCPP_V2G_ROOT -> {
                chargerapi.OcppCertificateRole.OCPP_V2G_ROOT
            }

            OcppCertificateRole.OCPP_V2G_CHAIN -> {
                chargerapi.OcppCertificateRole.OCPP_V2G_CHAIN
            }
        }
    }

    /**
     * Used when reading certificates received from chargerapi.
     */
    fun fromOcppRole(ocppCertificateRole: chargerapi.OcppCertificateRole): OcppCertificateRole {
        return when (ocppCertificateRole) {
            chargerapi.OcppCertificateRole.OCPP_CSMS_ROOT -> {
                OcppCertificateRole.OCPP_CSMS_ROOT
            }

            chargerapi.OcppCertificateRole.OCPP_CSMS_ROOT_FALLBACK -> {
                OcppCertificateRole.OCPP_CSMS_ROOT_FALLBACK
            }

            chargerapi.OcppCertificateRole.OCPP_MANUFACTURER_ROOT -> {
                OcppCertificateRole.OCPP_MANUFACTURER_ROOT
            }

            chargerapi.OcppCertificateRole.OCPP_MO_ROOT -> {
                OcppCertificateRole.OCPP_MO_ROOT
            }

            chargerapi.OcppCertificateRole.OCPP_V2G_ROOT -> {
                OcppCertificateRole.OCPP_V2G_ROOT
            }

            chargerapi.OcppCertificateRole.OCPP_V2G_CHAIN -> {
                OcppCertificateRole.OCPP_V2G_CHAIN
            }
        }
    }
}
