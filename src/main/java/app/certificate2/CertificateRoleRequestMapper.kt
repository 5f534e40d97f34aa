/*
 * Takes only the role of an app OcppCertificate and converts it to the privorio role with
 * toOcppRole.
 */
package app.certificate2

import ocpp.certificate.OcppCertificate

internal class CertificateRoleRequestMapper(
    private val ocppCertificateRoleMapper: OcppCertificateRoleMapper,
) {
    fun mapRequestRole(request: OcppCertificate): privorio.OcppCertificateRole {
        return ocppCertificateRoleMapper.toOcppRole(request.role)
    }
}
