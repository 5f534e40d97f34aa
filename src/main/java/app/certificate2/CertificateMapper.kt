/*
 * Converts a privorio certificate into the app's OcppCertificate, translating its role with
 * OcppCertificateRoleMapper.fromOcppRole and copying the installed flag.
 */
package app.certificate2

import ocpp.certificate.OcppCertificate

internal class CertificateMapper(
    private val ocppCertificateRoleMapping: OcppCertificateRoleMapper,
) {
    fun mapCertificate(certificate: privorio.PrivorioOcppCertificate): OcppCertificate {
        return OcppCertificate(
            role = ocppCertificateRoleMapping.fromOcppRole(certificate.role),
            isInstalled = certificate.isInstalled,
        )
    }
}
