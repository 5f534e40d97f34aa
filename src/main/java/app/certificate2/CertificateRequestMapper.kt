/*
 * Builds the privorio SetOcppCertificate install command from the app's request, converting the
 * role with toOcppRole and passing the certificate value as it is.
 */
package app.certificate2

import ocpp.certificate.SetOcppCertificateRequest
import privorio.SetOcppCertificate

internal class CertificateRequestMapper(
    private val ocppCertificateRoleMapper: OcppCertificateRoleMapper,
) {
    fun mapInstallRequest(request: SetOcppCertificateRequest): SetOcppCertificate {
        return SetOcppCertificate(
            role = ocppCertificateRoleMapper.toOcppRole(request.role),
            certificate = request.certificate,
        )
    }
}
