/*
 * Converts three certificate-related error types into AppException values. mapGenericError and
 * mapNotFoundError each collapse their input into a single outcome. mapStatusError keeps each
 * specific installation failure as its CertificateInstallationError counterpart. Since the return
 * type is AppException, those counterparts are AppException values too.
 */
package app.certificate2

import app.errors3.CertificateError
import app.errors3.CertificateError2
import app.errors3.TimeoutError
import app.error4.AppException
import ocpp.certificate.CertificateInstallationError

internal class ErrorResultMapper {
    fun mapGenericError(error: CertificateError2): AppException {
        return when (error) {
            is CertificateError2.Common,
            CertificateError2.CertificateNotFound,
            -> {
                // Both Common and CertificateNotFound become GenericError with the error's own
                // message, so callers cannot tell the two apart by type.
                AppException.GenericError(error.message)
            }
        }
    }

    fun mapNotFoundError(error: TimeoutError): AppException {
        return when (error) {
            is TimeoutError.Common -> {
                // The only TimeoutError case becomes ChargerFeatureNotAvailable, and no message is
                // kept.
                AppException.ChargerFeatureNotAvailable
            }
        }
    }

    fun mapStatusError(error: CertificateError): AppException {
        return when (error) {
            is CertificateError.Common -> {
                // A Common status error is reported as ChargerFeatureNotAvailable rather than as
                // an installation error.
                AppException.ChargerFeatureNotAvailable
            }

            // Every remaining case maps one-to-one to the CertificateInstallationError of the same
            // name.
            CertificateError.CertificateExpired -> {
                CertificateInstallationError.CertificateExpired
            }

            CertificateError.CertificateNotSigned -> {
                CertificateInstallationError.CertificateNotSigned
            }

            CertificateError.CsmsCertificateNotInstalled -> {
                CertificateInstallationError.CsmsCertificateNotInstalled
            }

            CertificateError.InvalidCertificate -> {
                CertificateInstallationError.InvalidCertificate
            }

            CertificateError.MaximumCertificatesReached -> {
                CertificateInstallationError.MaximumCertificatesReached
            }

            CertificateError.MultipleCsmsCertificates -> {
                CertificateInstallationError.MultipleCsmsCertificates
            }
        }
    }
}
