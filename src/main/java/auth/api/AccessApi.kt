/*
 * Declares suspending operations that read certificates, assign a certificate role and validate a
 * certificate to be set. Each returns an OperationResult that carries either a typed error or the
 * value.
 */
package auth.api

import app.errors3.CertificateError
import app.errors3.CertificateError2
import app.errors3.TimeoutError
import app.result.OperationResult as PrivorioResult
import privorio.PrivorioOcppCertificate as OcppCertificate
import privorio.OcppCertificateRole
import privorio.SetOcppCertificate

interface AccessApi {
    suspend fun fetchRoles(): PrivorioResult<TimeoutError, List<OcppCertificate>>
    suspend fun assignRole(role: OcppCertificateRole): PrivorioResult<CertificateError2, Unit>
    suspend fun validateCertificate(certificate: SetOcppCertificate): PrivorioResult<CertificateError, Unit>
}
